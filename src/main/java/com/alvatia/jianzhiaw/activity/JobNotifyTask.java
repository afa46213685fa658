/*
 * Sends the job notification on/off choice held in jobNotifyEnabled to the server. On success it
 * copies the same choice into the cached user's profile.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 设置职位通知开关任务
 */
class JobNotifyTask extends LoadingTask<String, String, JSONResult> {
	final SystemSettingsActivity activity;

	JobNotifyTask(SystemSettingsActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// The server's message is shown whether the change succeeded or not.
		Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		if (result.isSuccess()) {
			// The cached switch mirrors the flag that runTask sent: 1 for on, 0 for off.
			if (activity.jobNotifyEnabled) {
				App.getCurrentUser().getWitkey().setJobNotifySwitch(1);
			} else {
				App.getCurrentUser().getWitkey().setJobNotifySwitch(0);
			}
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.setJobNotifySwitch(activity.jobNotifyEnabled);
	}
}
