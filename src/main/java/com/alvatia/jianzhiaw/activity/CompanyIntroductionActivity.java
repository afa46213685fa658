/*
 * Shows a hirer's profile passed as the serializable intent extra "company". The "job" extra is
 * read only to be forwarded. A single ClickListener, created in initTitleBar, serves the back
 * button and two links. The evaluation link opens MyReputationActivity with the hirer's sid, and
 * the job link opens OtherJobActivity with both extras. initTitleBar must run before initViews,
 * which reuses that listener; otherwise the links would get a null listener and do nothing.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.Job;

public class CompanyIntroductionActivity extends BaseActivity {

	private Hirer hirer;
	private Job job;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_company_introduction);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		clickListener = new ClickListener();
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("企业介绍");
	}

	private void initViews() {
		// If the "company" extra is missing, hirer is null and the authentication check below
		// throws.
		hirer = (Hirer) getIntent().getSerializableExtra("company");
		job = (Job) getIntent().getSerializableExtra("job");
		TextView nameTV = (TextView) findViewById(R.id.company_introduction_aty_name_tv);
		// An authentication value of 1 puts the green badge to the right of the name. Any other
		// value clears all compound drawables.
		if (hirer.getAuthentication() == 1) {
			nameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_particulars_green, 0);
		} else {
			nameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Besides the text fields, the rating image below is chosen by level from the hirer's
		// total average.
		nameTV.setText(hirer.getCname());
		
		((TextView) findViewById(R.id.company_introduction_aty_name_tv)).setText(hirer.getCname());
		((ImageView) findViewById(R.id.company_introduction_aty_level_iv)).setImageLevel(hirer.getTotalAverage());
		((TextView) findViewById(R.id.company_introduction_aty_property_tv)).setText(hirer.getPropertyLabel());
		((TextView) findViewById(R.id.company_introduction_aty_trade_tv)).setText(hirer.getTradeLabel());
		// Logs the property and trade labels at debug level under the tag "PandT".
		Log.d("PandT", hirer.getPropertyLabel() + "\n" + hirer.getTradeLabel());
		
		((TextView) findViewById(R.id.company_introduction_aty_address_tv)).setText(hirer.getAddress());
		
		((TextView) findViewById(R.id.company_introduction_aty_introduction_tv)).setText(hirer.getIntroduce());
		
		findViewById(R.id.company_introduction_aty_evaluate_tv).setOnClickListener(clickListener);
		findViewById(R.id.company_introduction_aty_job_tv).setOnClickListener(clickListener);
	}
	
	/**
	 * Assigned in initTitleBar and shared by all three clickable views.
	 */
	private ClickListener clickListener;

	private class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The intent is built before the switch so each link case only has to fill it in
			// before the shared startActivity call.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.company_introduction_aty_evaluate_tv:
				intent.putExtra("hirerSid", hirer.getSid());
				intent.setClass(CompanyIntroductionActivity.this, MyReputationActivity.class);
				break;
			case R.id.company_introduction_aty_job_tv:
				intent.setClass(CompanyIntroductionActivity.this, OtherJobActivity.class);
				intent.putExtra("company", hirer);
				intent.putExtra("job", job);
				break;
			// Back returns early, so it never reaches startActivity.
			case R.id.common_lyt_back_iv:
				onBackPressed();
				return;
			default:
				break;
			}
			startActivity(intent);
		}
	}

}
