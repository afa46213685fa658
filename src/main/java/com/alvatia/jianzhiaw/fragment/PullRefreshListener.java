/*
 * Pull-to-refresh handler for the job list. Pulling down resets the fragment's page to 1 before
 * loading, and pulling up advances it by one. loadJobs therefore reads page as shared state set
 * just before each call.
 */
package com.alvatia.jianzhiaw.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final PartTimeFragment fragment;

	PullRefreshListener(PartTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page = 1;
		fragment.loadJobs();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.page++;
		fragment.loadJobs();
	}

}
