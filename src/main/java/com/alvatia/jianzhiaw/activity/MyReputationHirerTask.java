/*
 * Loads a hirer and that hirer's job list for MyReputationActivity. runTask queries by
 * activity.hirerSid. On success handleResult stores a Hirer built from the hirer object, shows its
 * reputation and then passes the record to showJobs; on failure it only shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;

class MyReputationHirerTask extends LoadingTask<String, String, JSONResult> {

	private final MyReputationActivity activity;

	MyReputationHirerTask(MyReputationActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			// activity.hirer must be set before MyReputationListTask runs, because that task reads
			// its sid.
			activity.hirer = new Hirer(record.optJSONObject("hirer"));
			activity.showHirerReputation();
			activity.showJobs(record);
		} else {
			Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findHirerWithJobPluralists(activity.hirerSid);
	}

}
