/*
 * Loads one page of evaluated jobs for MyEvaluationActivity. runTask ignores its params and reads
 * the activity's pageIndex and filterMode when it runs, so both must be set first. handleResult
 * passes the whole record to showJobs; on failure it rolls back pageIndex, ends the pull and shows
 * the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;

class MyEvaluationLoadTask extends LoadingTask<String, String, JSONResult> {

	private final MyEvaluationActivity activity;

	MyEvaluationLoadTask(MyEvaluationActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			activity.showJobs(record);
		} else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			activity.pageIndex = Math.max(1, activity.pageIndex - 1);
			// With pageIndex 4 after a pull-up, a refusal leaves 3; at 1 it stays 1.
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findJobPluralistByScore(activity.pageIndex, activity.filterMode);
	}

}
