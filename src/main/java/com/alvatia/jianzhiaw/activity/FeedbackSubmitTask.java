/*
 * Sends the user's feedback text and phone number, together with their sid, in the background. It
 * then closes the feedback screen on success or shows the server message on failure.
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
 * 提交反馈信息
 * 
 * 
 */
class FeedbackSubmitTask extends LoadingTask<String, String, JSONResult> {

	final FeedbackActivity activity;

	FeedbackSubmitTask(FeedbackActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// suggestion and phone are read from the activity when the task runs, not when it is
		// built, so they must be set before execution.
		return ServerApi.saveFeedback(App.getCurrentUser().getWitkey().getSid(), activity.suggestion, activity.phone);
	}
}
