/*
 * Takes a date picked in a DatePickerDialog and, if the activity's isNotAfterToday check accepts
 * it, stores it in the activity's calendar and birthdayText; any other date only gets a toast.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

	final ImproveInformationActivity activity;

	BirthdayPickerListener(ImproveInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (this.activity.isNotAfterToday(year, month, day)) {
			// Picker months count from 0 like Calendar.MONTH, so month is stored as given and only
			// the text adds one: 1995, 2, 5 shows as 1995-3-5, without zero padding.
			this.activity.calendar.set(Calendar.YEAR, year);
			this.activity.calendar.set(Calendar.MONTH, month);
			this.activity.calendar.set(Calendar.DAY_OF_MONTH, day);
			this.activity.birthdayText.setText(year + "-" + (month + 1) + "-"
					+ day);
		} else
			Toast.makeText(this.activity, "所选时间不能大于当前时间！",
					Toast.LENGTH_SHORT).show();
	}

}
