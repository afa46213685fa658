/*
 * Collects the user's name, gender, birthday and height, with the phone number prefilled from the
 * launching intent's "phone" extra, and submits them through ImproveSaveTask. The date picker
 * opens on today's date. The submit handler checks name and height before it sends anything, and
 * sends the calendar's time in ms as the birthday. gender starts at 1, and a GenderCheckListener
 * is attached to the sex radio group.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善信息Activity
 */
public class ImproveInformationActivity extends BaseActivity {
	Calendar calendar;
	TextView birthdayText;
	private EditText nameEdit;
	private EditText heightEdit;
	
	private DatePickerDialog datePicker;
	Integer gender = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it. Reordering these calls breaks the title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_improve_information);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		initTitle();
		initViews();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("完善信息");
		findViewById(R.id.common_lyt_back_iv).setVisibility(View.GONE);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Starts at the current time, and submit sends calendar.getTime().getTime() as the
		// birthday.
		calendar = Calendar.getInstance();
		String phone=getIntent().getStringExtra("phone");
		((EditText)findViewById(R.id.improve_aty_phone_edt)).setText(phone);
		nameEdit = (EditText) findViewById(R.id.improve_aty_name_edt);
		heightEdit = (EditText) findViewById(R.id.improve_aty_height_edt);
		
		RadioGroup sexGroup=(RadioGroup) findViewById(R.id.improve_aty_sex_rg);
		sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
		FormClickListener formListener=new FormClickListener();
		birthdayText = (TextView) findViewById(R.id.improve_aty_birthday_tv);
		birthdayText.setOnClickListener(formListener);

		findViewById(R.id.improve_aty_complete_btn).setOnClickListener(formListener);

		// Opens on calendar's year, month and day, which are today's at creation. The chosen date
		// goes to BirthdayPickerListener.
		datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new BirthdayPickerListener(this), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		datePicker.setInverseBackgroundForced(true);
	}

	/**
	 * 提交信息
	 * 
	 * @param name
	 * @param sex
	 * @param birthday
	 * @param height
	 */
	private void submitInfo(String name,Integer sex,Long birthday,Integer height) {
		new ImproveSaveTask(this, this,R.string.loading,name,sex,birthday,height).execute("");
	}
	/**
	 *   校验姓名
	 *   
	 * @param name
	 * @return
	 */
	public boolean isValidName(String name) {    
	    // Accepts 2 to 6 characters, each an ASCII letter or in U+4E00–U+9FA5. "张三" and "Tom"
	    // pass, while "A", "张三1" and names with spaces fail.
	    Pattern p = Pattern.compile("^[a-zA-Z\\u4E00-\\u9FA5]{2,6}$");    
	    Matcher m = p.matcher(name);    
	    return m.matches();  
	}
	/**
	 * 有効的出生日
	 * @param ayear
	 * @param amonth
	 * @param aday
	 * @return
	 */
	final boolean isNotAfterToday(final int ayear, final int amonth,final int aday) {
		final long now = System.currentTimeMillis();
		final Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		final int thisYear = today.get(Calendar.YEAR);
		final int thisMonth = today.get(Calendar.MONTH);
		final int thisDay = today.get(Calendar.DAY_OF_MONTH);
		// Compares year, then month, then day. Months are 0-based as in Calendar.MONTH. If today
		// is month 5, day 10 of year Y: (Y,5,10) gives true, (Y,5,11) and (Y,6,1) give false, and
		// any earlier year gives true.
		if (thisYear >= ayear) {
			if (thisYear > ayear) {
				return true;
			}
			if (thisMonth >= amonth) {
				if (thisMonth > amonth) {
					return true;
				}
				if (thisDay >= aday) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 提交按钮监听器
	 */
	private class FormClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.improve_aty_birthday_tv:
				// The isShowing guard stops a second tap from reopening a dialog that is already
				// open.
				if (!datePicker.isShowing()) {
					datePicker.show();
				}
				break;

			case R.id.improve_aty_complete_btn:
				String name=nameEdit.getText().toString();
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(ImproveInformationActivity.this, "姓名不能为空",Toast.LENGTH_LONG).show();
					return;
				}
				//姓名
				if(!isValidName(name)){
					Toast.makeText(ImproveInformationActivity.this, "姓名请输入2至6位中文或英文",Toast.LENGTH_LONG).show();
					return;
				}
				String heightString=heightEdit.getText().toString();
				// Parsing is skipped for an empty field, so the empty check below decides that
				// case.
				int height=0;
				if(heightString!=null&&!"".equals(heightString)){
					// The field takes at most three digits (inputType number, maxLength 3), so this
					// parses.
					height=Integer.parseInt(heightString);
				}
				if (TextUtils.isEmpty(heightString)) {
					Toast.makeText(ImproveInformationActivity.this, "身高不能为空",Toast.LENGTH_LONG).show();
					return;
				}
				// Only the upper bound is checked: "180" passes, "260" is rejected, and "0"
				// passes.
				if (height>250) {
					Toast.makeText(ImproveInformationActivity.this, "身高不能大于250CM",Toast.LENGTH_LONG).show();
					return;
				}
				// Height is parsed a second time here, and gender is sent as it stands.
				submitInfo(name, 
						gender, 
						calendar.getTime().getTime(), 
						Integer.parseInt(heightString));
				break;

			default:
				break;
			}
		}
	}
}
