/*
 * Submits the profile values captured at construction (name, sex, birthday, height) through
 * savePluralistProfile. On success it signs the user in from the returned record and moves to
 * HomeActivity; on failure the server message is toasted and the screen stays.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.User;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

@SuppressWarnings("rawtypes")
class ImproveSaveTask extends LoadingTask<String, String, JSONResult> {

	final ImproveInformationActivity activity;
	final String name;
	final Integer sex;
	final Long birthday;
	final Integer height;

	@SuppressWarnings("unchecked")
	ImproveSaveTask(ImproveInformationActivity activity, Context context,
			int messageId, String name, Integer sex, Long birthday,
			Integer height) {
		super(context, messageId);
		this.activity = activity;
		this.name = name;
		this.sex = sex;
		this.birthday = birthday;
		this.height = height;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			User user = new User(result.getRecord());
			App.setUser(user);
			// The token is saved before App.getToken() is read below, and putting it in the shared
			// client's default headers makes later requests send it as session-token.
			App.saveToken(user.getWitkey().getSessionToken());
			App.getHttpClient().getDefaultHeaders()
					.put("session-token", App.getToken());
			this.activity.startActivity(new Intent(this.activity,
					HomeActivity.class));
			// Finishing removes the profile screen from the back stack, so pressing back in
			// HomeActivity does not return here.
			this.activity.finish();
		} else
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG)
					.show();
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		return ServerApi.savePluralistProfile(this.name, this.sex,
				this.birthday, this.height);
	}

}
