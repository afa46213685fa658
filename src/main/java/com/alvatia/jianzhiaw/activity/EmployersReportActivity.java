/*
 * Collects a report against an employer for a given job and passes it on to
 * PositionManagementNextActivity. initData reads job, company and the isAdapter flag from the
 * launching intent. It fills the header with logo, name, address and a certified badge, and
 * relabels the choices when the flag is false. Picking a radio button sets reportType through
 * onCheckedChanged. The next button checks the type and the text length, then passes job, text and
 * type on and finishes.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.utils.AsynImageLoader;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.Job;

import java.lang.ref.SoftReference;

public class EmployersReportActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * -1 means no type is chosen yet, and the next button refuses to continue while it stays -1.
	 * Other runs 0, and the four fixed choices run 1–4 or 5–8 depending on fromPositionManagement.
	 */
	private int reportType = -1;
	/** 内容 */
	EditText reportEdit;
	/** 下一步按钮 */
	Button nextButton;
	/** 举报内容 */
	private String reportContent;
	private Job job;
	private Hirer company;
	private boolean fromPositionManagement;
	private boolean isCertified;
	private ImageView certifiedIcon;
	private ImageView logoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_employers_report);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initViews();
		initData();
	}

	private void initViews() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("举报雇主");
	}

	private void initData() {
		job = (Job) getIntent().getSerializableExtra("job");
		company = (Hirer) getIntent().getSerializableExtra("company");
		// The null check runs first, so a missing company counts as uncertified instead of
		// failing. Certification needs an authentication value of exactly 1.
		isCertified = NullUtils.isNotNull(company) && company.getAuthentication() == 1;
		fromPositionManagement = getIntent().getBooleanExtra("isAdapter", false);
		nextButton = (Button) findViewById(R.id.employerReport_next_bt);
		nextButton.setOnClickListener(this);
		logoView = (ImageView) findViewById(R.id.employersReport_img_iv);
		// With no company or an empty logo path, the default image is set directly and the network
		// loader is skipped.
		if (NullUtils.isNotNull(company) && NullUtils.isNotEmpty(company.getLogoUrl())) {
			loadLogo(logoView, "https://server.example/" + company.getLogoUrl(), R.drawable.img_particulars);
		} else
			logoView.setImageResource(R.drawable.img_particulars);
		((TextView) findViewById(R.id.employersReport_name_tv)).setText(job.getHirer().getCname());
		((TextView) findViewById(R.id.employersReport_address_tv)).setText(job.getHirer().getAddress());
		reportEdit = (EditText) findViewById(R.id.employerReport_custom_Et);
		reportEdit.addTextChangedListener(new ReportTextWatcher(this));
		((RadioGroup) findViewById(R.id.employerReport_rg)).setOnCheckedChangeListener(this);
		// When fromPositionManagement is false the layout labels are overwritten, and the choices map to codes
		// 1–4.
		if (!fromPositionManagement) {
			((RadioButton) findViewById(R.id.employerReport_inconsistent_rb)).setText("联系方式虚假");
			((RadioButton) findViewById(R.id.employerReport_delay_rb)).setText("电话被他人冒用");
			((RadioButton) findViewById(R.id.employerReport_work_rb)).setText("虚假信息（体检费、报名费）");
			((RadioButton) findViewById(R.id.employerReport_pay_rb)).setText("违禁信息（色情、传销、网赚）");
		}
		certifiedIcon = (ImageView) findViewById(R.id.evaluate_isCentry_Iv);
		if (isCertified)
			certifiedIcon.setVisibility(ImageView.VISIBLE);
		else
			certifiedIcon.setVisibility(ImageView.GONE);
	}

	/**
	 * The view is handed over as a SoftReference, which lets the garbage collector reclaim it
	 * under memory pressure while the image is still loading. A new loader is built on every call.
	 */
	private void loadLogo(ImageView logo, String url, int def) {
		AsynImageLoader imageLoader = new AsynImageLoader(App.getHttpClient(), logo.getContext());
		imageLoader.showImageAsyn(new SoftReference<ImageView>(logo), url, def);
	}

	@Override
	public void onClick(View v) {
		Intent reportIntent = new Intent();
		switch (v.getId()) {
			case R.id.employerReport_next_bt:
				reportContent = reportEdit.getText().toString();
				// The checks run in order: type first, then presence of text, then length. Each
				// failure shows one toast and stops there.
				if (reportType == -1) {
					Toast.makeText(v.getContext(), "请选择举报类型.", Toast.LENGTH_LONG).show();
					break;
				}
				if (NullUtils.isNotEmpty(reportContent)) {
					// Length is measured after trimming, so 20 characters padded with spaces count
					// as 20 and are refused. The accepted range is 30 to 500 inclusive.
					if (reportContent.trim().length() < 30) {
						Toast.makeText(v.getContext(), "举报内容至少30字.", Toast.LENGTH_LONG).show();
						break;
					} else if (reportContent.trim().length() > 500) {
						Toast.makeText(v.getContext(), "举报内容不能超过500字.", Toast.LENGTH_LONG).show();
						break;
					}
					reportIntent.putExtra("job", job);
					// The untrimmed text is what gets passed on, even though the checks used the
					// trimmed length.
					reportIntent.putExtra("details", reportContent);
					reportIntent.putExtra("reportType", reportType);
					reportIntent.setClass(v.getContext(), PositionManagementNextActivity.class);
					startActivity(reportIntent);
					// Finishing here means that backing out of the next screen skips this form.
					finish();
				} else {
					Toast.makeText(v.getContext(), "请输入举报原因.", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.common_lyt_back_iv:
				onBackPressed();
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The same button maps to a different code per mode. For example, the pay choice gives 8
		// with fromPositionManagement and 4 without.
		switch (checkedId) {
			case R.id.employerReport_inconsistent_rb:
				if (fromPositionManagement)
					reportType = 5;
				else
					reportType = 1;
				break;
			case R.id.employerReport_delay_rb:
				if (fromPositionManagement)
					reportType = 6;
				else
					reportType = 2;
				break;
			case R.id.employerReport_work_rb:
				if (fromPositionManagement)
					reportType = 7;
				else
					reportType = 3;
				break;
			case R.id.employerReport_pay_rb:
				if (fromPositionManagement)
					reportType = 8;
				else
					reportType = 4;
				break;
			case R.id.employerReport_other_rb:
				reportType = 0;
				break;
		}
	}
}
