/*
 * Reacts to calendar selection changes by updating the confirm button and recording the selected
 * range on the activity.
 */
package com.alvatia.jianzhiaw.activity;

import android.text.Html;

import com.alvatia.jianzhiaw.view.CalendarViewEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 时间候选事件
 * 
 * 
 */
class GrabJobDateListener implements CalendarViewEx.OnDateSelectedListener {

	final GrabJobActivity activity;

	GrabJobDateListener(GrabJobActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(List<Date> selected) {
		// The button is enabled only when at least one day is selected, and its label shows the
		// count.
		activity.confirmButton.setEnabled(selected.size() > 0);
		activity.confirmButton.setText(Html.fromHtml("确定更新 <big>" + selected.size() + "</big> 天"));
		if (selected.size() > 0) {
			// Start and finish are the list's first and last entries, so one selected day sets
			// both to that day. An empty list leaves the previous dates untouched.
			activity.startDate = selected.get(0);
			activity.finishDate = selected.get(selected.size() - 1);
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
			System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			System.out.println(format.format(activity.startDate));
			System.out.println(format.format(activity.finishDate));
		}
	}
}
