/*
 * Resets a password in the background from three string params. It closes the screen on success or
 * shows the server's message on failure, leaving the screen open.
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
 * 重置密码的任务
 * 
 * 
 */
class ForgetPasswordResetTask extends LoadingTask<String, Integer, JSONResult> {

	final ForgetPasswordActivity activity;

	ForgetPasswordResetTask(ForgetPasswordActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// Callers must pass at least three params; they go to resetPassword in the same order they
		// were given.
		return ServerApi.resetPassword(params[0], params[1], params[2]);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
