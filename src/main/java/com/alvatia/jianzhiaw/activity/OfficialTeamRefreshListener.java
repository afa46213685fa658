/*
 * Turns pull gestures on OfficialTeamActivity's list into page loads: a pull-down sets page to 1
 * and reloads, and a pull-up increments page, for example from 2 to 3, and loads that page.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OfficialTeamRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final OfficialTeamActivity activity;

	OfficialTeamRefreshListener(OfficialTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefresh) {
		activity.page = 1;
		activity.loadContents();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefresh) {
		activity.page++;
		activity.loadContents();
	}

}
