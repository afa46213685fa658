/*
 * Writes the date chosen in the picker to the birth field as year-month-day.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.DialogInterface;
import android.widget.DatePicker;

class SetDateListener implements DialogInterface.OnClickListener {
	final DatePicker picker;

	final ResumeEditActivity activity;

	SetDateListener(ResumeEditActivity activity, DatePicker picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getMonth counts from zero, hence +1, and nothing is zero-padded: year 1998, month index
		// 2 and day 5 give 1998-3-5.
		activity.birthTv.setText(picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());
	}

}
