/*
 * Logs the user out on the server. On success it broadcasts an exit action, opens the login screen
 * and closes this one; on failure it shows the server's message and stays.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 退出登录任务
 */
class LogoutTask extends LoadingTask<String, String, JSONResult> {

	final Intent intent;

	final SystemSettingsActivity activity;

	LogoutTask(SystemSettingsActivity activity, Context context, Intent intent) {
		super(context);
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// Order matters: broadcast first, then start login with the caller's intent, then
			// finish this screen.
			activity.sendBroadcast(new Intent("broadcast.exit"));
			// setClass points the caller's intent at LoginActivity and keeps any extras or flags
			// already set on it.
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.logout();
	}
}
