/*
 * Updates the status of one reminder message on the server, then opens its details. runTask sends
 * the Content's sid to ServerApi.updateMessageStatus. On success handleResult broadcasts
 * broadcast.updatemessagecount and starts JobDetailsActivity with the Content as the message
 * extra; on failure it only shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Content;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class JobRemindOpenDetailTask extends LoadingTask<Long, Integer, JSONResult> {

	private final JobRemindActivity activity;

	private final Content content;

	JobRemindOpenDetailTask(JobRemindActivity activity, Context context, int messageId, Content content) {
		super(context, messageId);

		this.activity = activity;
		this.content = content;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// The broadcast is sent before the details screen starts, so receivers registered for
			// this action hear of the status change first.
			Intent intent = new Intent("broadcast.updatemessagecount");
			activity.sendBroadcast(intent);
			intent = new Intent(activity, JobDetailsActivity.class);
			intent.putExtra("message", content);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(Long... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.updateMessageStatus(content.getSid());
	}

}
