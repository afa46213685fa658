/*
 * Logs a user in and opens the home screen. runTask sends the mobile number in params[0] and the
 * password in params[1], together with the client type, to ServerApi.userLogin. On success
 * handleResult builds a User from the pluralist object, stores the user and session token in App
 * and opens HomeActivity; on failure it shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.User;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;

class LoginTask extends LoadingTask<String, Integer, JSONResult> {

	private final LoginActivity activity;

	LoginTask(LoginActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			User user = new User(record.optJSONObject("pluralist"));
			App.setUser(user);
			// The token is saved first and then read back through App.getToken into the HTTP
			// client's default session-token header, so it is among the default headers for later
			// calls.
			App.saveToken(user.getWitkey().getSessionToken());
			App.getHttpClient().getDefaultHeaders().put("session-token", App.getToken());
			activity.startActivity(new Intent(activity, HomeActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		String mobile = params[0];
		String password = params[1];
		return ServerApi.userLogin(mobile, password, Constants.clientType);
	}

}
