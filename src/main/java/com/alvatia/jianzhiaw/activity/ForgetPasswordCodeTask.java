/*
 * Requests a retrieval code for the value in params[0] in the background. On success it starts the
 * activity's captchaTimer; otherwise it shows the server's message and leaves the timer idle.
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
 * 获取验证码的任务
 * 
 * 
 */
class ForgetPasswordCodeTask extends LoadingTask<String, Integer, JSONResult> {

	final ForgetPasswordActivity activity;

	ForgetPasswordCodeTask(ForgetPasswordActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// The timer starts only after the server accepts the request, so a failed send does
			// not start a countdown.
			activity.captchaTimer.start();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.sendRetrieveCode(params[0]);
	}
}
