/*
 * Closes the dialog it was built with when its view is tapped, and does nothing else.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ResumeEditActivity.PhotoLongClickListener owner;

	final AlertDialog dialog;

	CancelClickListener(ResumeEditActivity.PhotoLongClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
