/*
 * Shows a titled page about downloading the employer app, and hands its back arrow to
 * DownloadBackListener, which is given this activity.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;

public class DownloadActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting the title feature even before super.onCreate still meets the rule that it
		// precede setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("下载雇主端");
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(new DownloadBackListener(this));
	}
}
