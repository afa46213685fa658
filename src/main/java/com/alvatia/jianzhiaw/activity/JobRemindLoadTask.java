/*
 * Loads one page of job reminder messages for JobRemindActivity. runTask requests the page number
 * given as its first param, for the current user's witkey sid. handleResult passes the messagePage
 * object to showReminders; on failure it rolls back the page number, ends the pull-to-refresh and
 * shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;

class JobRemindLoadTask extends LoadingTask<Integer, Integer, JSONResult> {

	private final JobRemindActivity activity;

	JobRemindLoadTask(JobRemindActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			activity.showReminders(record.optJSONObject("messagePage"));
		} else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			activity.pageNo = Math.max(1, activity.pageNo - 1);
			// With pageNo 3 after a pull-up, a refusal sets it to 2, so the next pull-up asks for
			// 3 again; at pageNo 1 it stays 1.
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
		// params[0] is required; a call with no params throws ArrayIndexOutOfBoundsException.
		Integer pageNo = params[0];
		return ServerApi.findMessages(pageNo, Constants.limit, App.getCurrentUser().getWitkey().getSid(), 2, Constants.clientType, 2, null,
				"DESC");
	}

}
