/*
 * Closes the dialog on any button press, whichever button it was, and changes nothing on the
 * screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final ResumeEditActivity activity;

	DismissDialogListener(ResumeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
