/*
 * Sets the activity's page counter from the pull direction, then starts a load.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新处理
 * 
 * 
 */
class WorkManagementRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final WorkManagementActivity activity;

	WorkManagementRefreshListener(WorkManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
		// Pulling down restarts from page 1. Pulling up moves to the next page (for example, 1 to
		// 2), which the load task steps back if the server refuses.
		activity.page = 1;
		activity.loadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
		activity.page++;
		activity.loadData();
	}
}
