/*
 * Drives paging for the list. Pulling down resets the activity's page to 1 and reloads; pulling up
 * advances to the next page and reloads.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Set list view refresh listener
 *
 */
class OtherJobRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final OtherJobActivity activity;

    OtherJobRefreshListener(OtherJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        activity.page = 1;
        activity.loadJobs();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
            // The page is raised before loadJobs so that the load reads the new value; for
            // example, page 2 becomes 3.
            activity.page++;
            activity.loadJobs();
    }
}
