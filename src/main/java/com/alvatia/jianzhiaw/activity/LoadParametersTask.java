/*
 * Loads the education level options. The record's parameterList array replaces the contents of the
 * activity's diplomaOptions, which ParameterSelectListener later reads by the picked position.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.Parameter;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 获取学历列表任务
 */
class LoadParametersTask extends LoadingTask<String, String, JSONResult> {

	final ResumeEditActivity activity;

	LoadParametersTask(ResumeEditActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// Clearing first means a reload replaces the options instead of adding a second copy of
		// them.
		activity.diplomaOptions.clear();
		activity.diplomaOptions.addAll(Parameter.listFromJSONArray(result.getRecord().optJSONArray("parameterList"),
				Parameter.class));
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findDiplomaParameters();
	}

}
