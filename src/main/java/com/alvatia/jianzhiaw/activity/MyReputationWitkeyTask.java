/*
 * Fetches the current user's own pluralist profile for MyReputationActivity and shows its
 * reputation. On success the witkey is built from the response's pluralist object; on failure it
 * falls back to the witkey held by App's current user, and the server message is shown.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;

class MyReputationWitkeyTask extends LoadingTask<String, String, JSONResult> {

	private final MyReputationActivity activity;

	MyReputationWitkeyTask(MyReputationActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			activity.witkey = new Witkey(record.optJSONObject("pluralist"));
		} else {
			activity.witkey = App.getCurrentUser().getWitkey();
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
		// This runs on both paths, so the reputation view is drawn with either fresh or fallback
		// data.
		activity.showWitkeyReputation();
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findOwnPluralist();
	}

}
