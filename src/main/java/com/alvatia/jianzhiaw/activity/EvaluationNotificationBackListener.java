/*
 * Click handler that sends a back button tap to the evaluation notification activity's
 * onBackPressed.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

/**
 * 返回
 * 
 * 
 */
class EvaluationNotificationBackListener implements View.OnClickListener {

	final EvaluationNotificationActivity activity;

	EvaluationNotificationBackListener(EvaluationNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
