/*
 * Makes a tapped view act like the system back key on the user agreement screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

class UserAgreementBackListener implements View.OnClickListener {

	final UserAgreementActivity activity;

	UserAgreementBackListener(UserAgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
