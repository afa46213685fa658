/*
 * Loads the job type options for the resume form and replaces the contents of the activity's
 * partTimeTypes with the record's parameterList array. A failure shows the server's message and
 * keeps the old list.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.PartTimeType;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 获取工作种类列表任务
 */
class LoadPartTimeTypesTask extends LoadingTask<String, Integer, JSONResult> {

	final ResumeEditActivity activity;

	LoadPartTimeTypesTask(ResumeEditActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// The caller must pass the parameter type as the first execute argument; with no argument,
		// params[0] throws.
		return ServerApi.findParametersByType(params[0]);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// clear then addAll keeps the same list object, which PartTimeTypeSelectListener reads
			// by index, with fresh contents.
			activity.partTimeTypes.clear();
			activity.partTimeTypes.addAll(PartTimeType.listFromJSONArray(
					result.getRecord().optJSONArray("parameterList"), PartTimeType.class));
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
