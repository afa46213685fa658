/*
 * On a tap, asks the edit screen to delete the long-pressed photo through deletePhoto, then closes
 * the dialog.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

class PhotoPickClickListener implements View.OnClickListener {
	final ResumeEditActivity.PhotoLongClickListener owner;
	final AlertDialog dialog;
	final View view;

	PhotoPickClickListener(ResumeEditActivity.PhotoLongClickListener owner, View view, AlertDialog dialog) {
		this.owner = owner;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// view must be the pressed ImageView; a view of any other type makes the cast fail.
		owner.activity.deletePhoto((ImageView) view);
		dialog.dismiss();
	}
}
