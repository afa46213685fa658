/*
 * Tries a token login from the welcome screen and routes onward. Success installs the returned
 * user and new session token, then opens the home screen; failure goes to login. The welcome
 * screen finishes in both cases.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.User;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 验证会话的任务
 * 
 * 
 */
class SessionCheckTask extends LoadingTask<String, Integer, JSONResult> {

	final WelcomeActivity activity;

	SessionCheckTask(WelcomeActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException,
			IOException, TaskResultException {
		return ServerApi.tokenLogin(App.getToken(), Constants.clientType);
	}

	@Override
	protected void handleResult(JSONResult result) {
		Intent loginTransfer = new Intent();
		if (result.isSuccess()) {

			// 赋新的用户值
			User user = new User(result.getRecord().optJSONObject("pluralist"));
			App.setUser(user);
			// 保存用户信息
			App.saveToken(user.getWitkey().getSessionToken());
			// The header is set from App.getToken() only after saveToken has run, so later
			// requests through this client can carry the token App holds after saving.
			App.getHttpClient().getDefaultHeaders()
					.put("session-token", App.getToken());
			loginTransfer.setClass(activity, HomeActivity.class);
		} else {

			loginTransfer.setClass(activity, LoginActivity.class);

		}
		activity.startActivity(loginTransfer);
		activity.finish();
	}
}
