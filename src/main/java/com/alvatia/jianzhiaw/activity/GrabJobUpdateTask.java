/*
 * Sends a work date update in the background with three Long params. On success it copies the
 * activity's start and finish dates onto the current user's witkey and closes the screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;
import java.util.Date;

/**
 * 更新工作日期的任务
 * 
 * 
 */
class GrabJobUpdateTask extends LoadingTask<Long, Integer, JSONResult> {

	final GrabJobActivity activity;

	GrabJobUpdateTask(GrabJobActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			Toast.makeText(activity, "更新成功", Toast.LENGTH_LONG).show();
			// New Date objects are built from the times so the user record does not share mutable
			// Date instances with the activity.
			App.getCurrentUser().getWitkey().setStartDate(new Date(activity.startDate.getTime()));
			App.getCurrentUser().getWitkey().setFinishDate(new Date(activity.finishDate.getTime()));
			activity.finish();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(Long... params) throws HttpException,
			IOException, TaskResultException {

		// Three Long params are required, and they are passed to updateWorkDate in order.
		return ServerApi.updateWorkDate(params[0], params[1], params[2]);
	}
}
