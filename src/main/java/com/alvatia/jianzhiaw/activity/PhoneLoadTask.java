package com.alvatia.jianzhiaw.activity;

import android.content.Context;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * Loads the server config map and copies the "telphone" entry's value into Constants.serviceHotline.
 */
class PhoneLoadTask extends LoadingTask<String, String, JSONResult> {
	final HomeActivity homeActivity;
	PhoneLoadTask(HomeActivity homeActivity, Context context) {
		super(context);
		this.homeActivity = homeActivity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// A failed request is ignored, and Constants.serviceHotline keeps whatever value it had.
		if (result.isSuccess()) {
			Constants.serviceHotline = result.getRecord().optJSONObject("telphone").optString("value");
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.getConfigMap();
	}
}
