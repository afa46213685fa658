/*
 * Runs a password change for ChangePasswordActivity: runTask calls ServerApi.changePassword, and
 * handleResult acts on the JSONResult it returns. On success it shows a fixed toast, opens
 * LoginActivity and finishes the change screen; on failure it only shows a fixed toast.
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

class ChangePasswordTask extends LoadingTask<String, String, JSONResult> {

	private final ChangePasswordActivity activity;

	ChangePasswordTask(ChangePasswordActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			Toast.makeText(activity, "密码修改成功.", Toast.LENGTH_LONG).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		} else {
			Toast.makeText(activity, "密码修改失败.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// The params are ignored, so the activity's password fields must hold the values when the
		// task runs.
		return ServerApi.changePassword(activity.oldPasswordText, activity.newPasswordText);
	}

}
