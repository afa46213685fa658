/*
 * Sends every resume field the activity holds to the server. A successful reply with a record
 * replaces the signed-in user, saves the new session token, returns resumeSavedResult and closes
 * the screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.User;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 保存简历任务
 */
class SaveResumeTask extends LoadingTask<String, String, JSONResult> {

	final ResumeEditActivity activity;

	SaveResumeTask(ResumeEditActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// A success flag and a non-null record are both needed; a success without a record only
		// shows the message and keeps the screen open.
		if (result.isSuccess() && NullUtils.isNotNull(result.getRecord())) {
			User user = new User(result.getRecord());
			App.setUser(user);
			App.saveToken(user.getWitkey().getSessionToken());

			// The shared client's default headers now carry the new token, so later requests
			// through it send that token.
			App.getHttpClient().getDefaultHeaders().put("session-token", App.getToken());

			// setResult comes before finish so the previous page receives the result.
			activity.setResult(activity.resumeSavedResult, activity.intent);// 保存成功之后给上一页面返回值
			activity.finish();
		}
		// The server's message is shown in every case, even after finish.
		Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		Log.d("workLabel", activity.expectJobLabels);
		// Every field is read from the activity when the task runs, so the form values must
		// already be copied into those fields.
		return ServerApi.savePluralistDetails(activity.cname, activity.sex, activity.birthTime, activity.height,
				activity.address, activity.school, activity.expectJob, activity.expectArea, activity.healthy,
				activity.introduce, activity.diploma);
	}
}
