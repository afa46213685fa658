/*
 * Collects the reporter's name and phone for a report against a job's hirer, and starts the submit
 * task once both pass checks. initViews reads the job, report type and details from the launching
 * intent, and the intent must carry a "job" whose hirer is set for the title line to be built.
 * onClick checks in a fixed order (name empty, phone empty, phone format, match with the signed-in
 * user) and shows only the first failing message. submitReport runs only when every check passes.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Job;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PositionManagementNextActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These fields are package-private, and the activity itself is handed to PositionSubmitTask,
	 * so the task can reach them.
	 */
	Job job;
	Button commitButton;

	EditText nameEdit;
	EditText phoneEdit;

	String name;
	String phone;

	String details;
	/**
	 * Defaults to 0 when the intent carries no "reportType" extra.
	 */
	int reportType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_position_management_next);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		TextView titleView = (TextView) this
				.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("举报雇主");
	}

	private void initViews() {

		this.job = (Job) this.getIntent().getSerializableExtra("job");
		this.reportType = this.getIntent().getIntExtra("reportType",0);
		this.details = this.getIntent().getStringExtra("details");
		
		commitButton = (Button) this
				.findViewById(R.id.positionManagement_commit_bt);
		commitButton.setOnClickListener(this);

		TextView hireNameView = (TextView) this
				.findViewById(R.id.positionManagementNext_hireName_tv);
		hireNameView.setText("你要举报的是 " + job.getHirer().getCname());

		nameEdit = (EditText) this
				.findViewById(R.id.positionManagementNext_name_et);
		phoneEdit = (EditText) this
				.findViewById(R.id.positionManagementNext_phone_et);

		nameEdit.addTextChangedListener(new PositionNextInputWatcher(this));
		phoneEdit.addTextChangedListener(new PositionNextFieldWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.positionManagement_commit_bt:
			// The entered values are copied into fields before validation, so they hold the latest
			// attempt even when a check fails.
			name = nameEdit.getText().toString();
			phone = phoneEdit.getText().toString();
			if (NullUtils.isEmpty(nameEdit.getText().toString())) {
				Toast.makeText(view.getContext(), "请留下您的姓名.", Toast.LENGTH_LONG)
						.show();
			} else if (NullUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(view.getContext(), "请留下您的电话.", Toast.LENGTH_LONG)
						.show();
			} else if (!isValidPhone(phone)) {
				Toast.makeText(view.getContext(), "请留下正确的联系电话.",
						Toast.LENGTH_LONG).show();
			} else if (!(name.equals(App.getCurrentUser().getWitkey().getCname()) && phone
					.equals(App.getCurrentUser().getWitkey().getTelephone()))) {
				Toast.makeText(view.getContext(), "您输入的姓名或联系电话不正确,请重新输入.",
						Toast.LENGTH_LONG).show();
			} else {
				this.submitReport();
			}
			break;
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	public void submitReport() {
		new PositionSubmitTask(this, this, R.string.loading)
				.execute("");
	}

	/**
	 * The whole string must match, and phone must be non-null. Mobiles are 1, a digit from 3 to 9
	 * and nine more digits, 11 in all. Landlines start with 0 and may take a hyphen and a 1–4
	 * digit extension.
	 */
	public static boolean isValidPhone(String phone) {
		// Some worked matches: "13812345678" fits the first branch (1, 3, nine digits).
		// "010-12345678" fits the second (0, 1, one digit, hyphen, eight digits).
		// "0755-1234567-12" fits the last (0, 7, two digits, hyphen, seven digits, extension 12).
		// "12345678901" fails because its second digit 2 is outside 3–9.
		String regExp = "((^1[3-9][0-9]{9}$)|(^0[12]{1}\\d{1}-?\\d{8}$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[12]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone);
		// matches() already requires the entire input to match, so the ^ and $ anchors inside each
		// branch add nothing beyond that.
		return m.matches();
	}
}
