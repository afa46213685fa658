/*
 * Click handler that passes a back button tap to the work management activity's onBackPressed.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

/**
 * 后退
 * 
 * 
 */
class WorkManagementBackListener implements View.OnClickListener {

	final WorkManagementActivity activity;

	WorkManagementBackListener(WorkManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
