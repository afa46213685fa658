/*
 * Submits a job report built from the form screen's job, details, report type, name and phone. On
 * success it opens PositionManagementSuccesActivity and finishes the form, so pressing back
 * doesn't return to it. On failure it shows the server message and the form stays open.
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

/**
 * 提交举报信息任务
 */
class PositionSubmitTask extends LoadingTask<String,String,JSONResult> {

	private final PositionManagementNextActivity activity;
	
	/**
	 * 创建任务对象
	 * @param activity 填写界面
	 * @param context		Android 上下文
	 * @param messageId	异常提示信息
	 */
	PositionSubmitTask(PositionManagementNextActivity activity,
			Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if(result.isSuccess()){
			activity.startActivity(new Intent(activity, PositionManagementSuccesActivity.class));
			// The form is finished after the success screen is started, so the report cannot be
			// submitted again from the same screen.
			activity.finish();
		}else{
			 Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		// The params are ignored; every value is read from the activity's fields when the task
		// runs, so they must all be set before it starts.
		return ServerApi.reportJob(activity.job, activity.details, activity.reportType, activity.name, activity.phone);
	}

}
