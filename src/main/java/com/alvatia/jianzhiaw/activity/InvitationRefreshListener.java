/*
 * Turns pull gestures on the invitation list into page numbers and then reloads.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InvitationRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final JobInvitationActivity activity;

	InvitationRefreshListener(JobInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.pageNo = 1;
		this.activity.loadInvitations();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page; if that load is refused, InvitationListTask moves pageNo
		// back, never below 1.
		this.activity.pageNo++;
		this.activity.loadInvitations();
	}
}
