/*
 * Makes a clicked view act like the back key by calling onBackPressed on the JobInvitationActivity
 * it holds.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final JobInvitationActivity activity;

	BackClickListener(JobInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
