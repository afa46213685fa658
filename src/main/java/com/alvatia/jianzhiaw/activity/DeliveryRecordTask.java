/*
 * Fetches one page of jobs, filtered by the activity's status, for the delivery record screen. A
 * successful record goes to onJobsLoaded; a refusal ends the pull and shows the server's message.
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

/**
 * 获取发放记录
 */
class DeliveryRecordTask extends LoadingTask<String, String, JSONResult> {

	final DeliveryRecordActivity activity;

	DeliveryRecordTask(DeliveryRecordActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			activity.onJobsLoaded(result.getRecord());
		} else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			activity.page = Math.max(1, activity.page - 1);
			// Ends the list's refresh state so the user can pull again.
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// status and page are read when the task runs, so they must be set before it starts; after
		// a failure, page never drops below 1.
		return ServerApi.findJobsByPluralistStatus(activity.status, activity.page);
	}

}
