/*
 * Maps the two pull gestures on JobRemindActivity's list to page loads: pulling down resets pageNo
 * to 1 and reloads, and pulling up advances pageNo by one, for example from 2 to 3, and loads that
 * page.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobRemindRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final JobRemindActivity activity;

	JobRemindRefreshListener(JobRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefresh) {
		activity.pageNo = 1;
		activity.loadReminders();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefresh) {
		activity.pageNo++;
		activity.loadReminders();
	}

}
