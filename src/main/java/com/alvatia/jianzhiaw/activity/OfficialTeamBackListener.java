/*
 * Click listener for OfficialTeamActivity's back control that calls onBackPressed, like the system
 * back key.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

class OfficialTeamBackListener implements View.OnClickListener {

	private final OfficialTeamActivity activity;

	OfficialTeamBackListener(OfficialTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
