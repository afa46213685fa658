/*
 * Loads one page of viewing history for BrowsingHistoryActivity. runTask requests the page held in
 * the activity's page field, and handleResult hands a successful record to onJobsLoaded; on
 * refusal it resets the pull state and shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

@SuppressWarnings("rawtypes")
class BrowsingHistoryTask extends LoadingTask<String, String, JSONResult> {

	final BrowsingHistoryActivity activity;

	@SuppressWarnings("unchecked")
	BrowsingHistoryTask(BrowsingHistoryActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess())
			this.activity.onJobsLoaded(result.getRecord());
		else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			this.activity.page = Math.max(1, this.activity.page - 1);
			this.activity.listView.onRefreshComplete();
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		// params is ignored and the page number is read from the activity when the request runs,
		// so callers must set page before executing.
		return ServerApi.findViewHistory(this.activity.page);
	}

}
