/*
 * Loads the user's own resume profile and fills the edit form with it. If the request fails, the
 * signed-in user's cached profile is used, so fillForm runs in both cases.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 获取用户简历任务
 */
class LoadWitkeyTask extends LoadingTask<String, String, JSONResult> {

	final ResumeEditActivity activity;

	LoadWitkeyTask(ResumeEditActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// The profile is built from the record's pluralist object.
			activity.witkey = new Witkey(result.getRecord().optJSONObject("pluralist"));
		} else {
			activity.witkey = App.getCurrentUser().getWitkey();
		}
		activity.fillForm();
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException,
			IOException, TaskResultException {
		return ServerApi.findOwnPluralist();
	}
}
