/*
 * Collects a suggestion and a contact phone and submits them. Tapping the title bar's operate
 * text, labelled 提交, runs submitFeedback. It checks the trimmed suggestion for being empty and for
 * exceeding 500 characters, then checks the phone for being empty and against the mobile pattern,
 * stopping with a toast at the first failure. When every check passes, it stores the trimmed
 * values in the suggestion and phone fields and starts FeedbackSubmitTask with this activity.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;

import java.util.regex.Pattern;

/**
 * 
 * 	意见及反馈界面.
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText suggestEt;
	
	private EditText phoneEt;

	/**
	 * Holds the trimmed input. It is set only just before the submit task starts.
	 */
	String suggestion;
	String phone;
	
	private TextView submitTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		this.setContentView(R.layout.activity_feedback);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title); 
		this.initTitleBar();
		this.initContent();
	}
		
	private void initTitleBar(){
		this.findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		
		
		TextView titleTv = (TextView) this.findViewById(R.id.common_lyt_title_tv);
		titleTv.setText("意见反馈");
		
		this.submitTv= (TextView) this.findViewById(R.id.common_lyt_operate_tv);
		
		this.submitTv.setText("提交");
		this.submitTv.setVisibility(View.VISIBLE);
		this.submitTv.setOnClickListener(this);
	}
	
	public void submitFeedback(EditText suggestEt, EditText phoneEt){
		// Both the empty check and the 500-character limit use the trimmed text, so
		// whitespace-only input counts as empty.
		if("".equals(suggestEt.getText().toString().trim())){
			Toast.makeText(suggestEt.getContext(), "亲,您还没输入哟.",Toast.LENGTH_LONG).show();
		} else if(suggestEt.getText().toString().trim().length() > 500){
			Toast.makeText(suggestEt.getContext(), "意见不能超过500,请重新输入.", Toast.LENGTH_LONG).show();
		} else if("".equals(phoneEt.getText().toString())){
			Toast.makeText(phoneEt.getContext(), "请留下您的联系方式.",Toast.LENGTH_LONG).show();
		} else{
			suggestion = suggestEt.getText().toString().trim();
			phone = phoneEt.getText().toString().trim();
			if(!this.isValidPhone(phone)){
				Toast.makeText(phoneEt.getContext(),"您输入的联系方式不正确,请重新输入.", Toast.LENGTH_LONG).show();
			}else{
				new FeedbackSubmitTask(FeedbackActivity.this, suggestEt.getContext(), R.string.loading).execute("");
			}
		}
	}
	
	private void initContent(){
		this.suggestEt = (EditText)this.findViewById(R.id.feedback_suggest_et);
		this.phoneEt = (EditText)this.findViewById(R.id.feedbace_phone_tv);
		// Prefills the phone with the current user's witkey telephone, which the user can edit
		// before submitting.
		this.phoneEt.setText(App.getCurrentUser().getWitkey().getTelephone());
	}
	
	/**
	 * Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit. For
	 * example, 13800000000 matches, while 12800000000 or any 10-digit number does not.
	 */
	public boolean isValidPhone(String phone){
		// 手机号码正则表达式
		String regex = "^[1][3-9][0-9]{9}$";
		return Pattern.compile(regex).matcher(phone).matches();
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.common_lyt_operate_tv:
			submitFeedback(suggestEt, phoneEt);
			break;
		case R.id.common_lyt_back_iv:
			this.onBackPressed();
			break;
		}
	
	}
}
