/*
 * Makes a clicked view act like the back key by calling onBackPressed on the JobRemindActivity it
 * holds.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

class RemindBackClickListener implements View.OnClickListener {

	final JobRemindActivity activity;

	RemindBackClickListener(JobRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}

}
