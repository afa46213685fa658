package com.alvatia.jianzhiaw.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvatia.jianzhiaw.domain.Content;

/**
 * Opens a tapped reminder by mapping the list position into JobRemindActivity.reminders and
 * calling handleReminderContent.
 */
class JobRemindItemClickListener implements AdapterView.OnItemClickListener {

	private final JobRemindActivity activity;

	JobRemindItemClickListener(JobRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The minus one assumes position 0 is a row ahead of the data, so position 1 is index 0.
		Content content = activity.reminders.get(position - 1);
		activity.handleReminderContent(content);
	}

}
