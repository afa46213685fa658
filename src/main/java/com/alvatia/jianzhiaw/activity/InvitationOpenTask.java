/*
 * Marks one invitation message by its sid through updateMessageStatus and, once the server
 * accepts, opens its job details. A refused update shows the server message and does not navigate.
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

@SuppressWarnings("rawtypes")
class InvitationOpenTask extends LoadingTask<Long, Integer, JSONResult> {

	final JobInvitationActivity activity;
	final Content content;

	@SuppressWarnings("unchecked")
	InvitationOpenTask(JobInvitationActivity activity, Context context,
			int messageId, Content content) {
		super(context, messageId);
		this.activity = activity;
		this.content = content;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// Only a successful update sends broadcast.updatemessagecount, so listeners for it
			// hear of the change only after the server has recorded it.
			this.activity.sendBroadcast(new Intent(
					"broadcast.updatemessagecount"));
			Intent intent = new Intent(this.activity, JobDetailsActivity.class);
			// The Content held since construction goes to JobDetailsActivity under the extra key
			// message.
			intent.putExtra("message", this.content);
			this.activity.startActivity(intent);
		} else
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG)
					.show();
	}

	@Override
	protected JSONResult runTask(Long... params)
			throws HttpException, IOException, TaskResultException {
		return ServerApi.updateMessageStatus(this.content.getSid());
	}

}
