/*
 * Click handler that passes a back button tap to the download activity's own onBackPressed
 * handling.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

/**
 * 返回
 * 
 * 
 */
class DownloadBackListener implements View.OnClickListener {

	final DownloadActivity activity;

	DownloadBackListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
