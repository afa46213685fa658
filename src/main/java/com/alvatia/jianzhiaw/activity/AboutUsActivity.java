/*
 * Shows the about-us screen under the shared custom title bar. It has a back button and a link
 * that opens UserAgreementActivity, and a single onClick tells the two apart by view id.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before setContentView. The title layout is
		// applied after the content, so initTitleBar can then find the title views.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initAgreementLink();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("关于我们");
	}

	private void initAgreementLink() {
		findViewById(R.id.aboutUs_userAgreement_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;
		case R.id.aboutUs_userAgreement_tv:
			startActivity(new Intent(view.getContext() , UserAgreementActivity.class));
			break;
		default:
			break;
		}
	}
}
