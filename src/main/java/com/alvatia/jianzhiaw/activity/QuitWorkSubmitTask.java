/*
 * Sends the quit request for the activity's job, with the chosen reason type and the written
 * content. On success it opens QuitWorkSuccessActivity and finishes the quit screen; on failure it
 * shows the server message and the screen stays open.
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
 * 提交退出任务
 *
 */
class QuitWorkSubmitTask  extends LoadingTask<String,String,JSONResult> {

	private final QuitWorkActivity activity;
	
	QuitWorkSubmitTask(QuitWorkActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if(result.isSuccess()){
			activity.startActivity(new Intent(activity, QuitWorkSuccessActivity.class));
			// Finishing after the start removes the quit form from the back stack, so the same
			// quit isn't sent twice from it.
			activity.finish();
		}else{
			 Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		// reasonType is held as a String and parsed here. An empty or non-numeric value throws
		// NumberFormatException, which is not among the declared exceptions. The task params are
		// ignored.
		return ServerApi.quitJob(activity.job.getSid(), Integer.parseInt(activity.reasonType), activity.content);
	}

}
