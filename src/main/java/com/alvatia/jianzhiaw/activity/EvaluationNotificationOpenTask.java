/*
 * Marks a tapped message's status through updateMessageStatus, using the Content's sid. On success
 * it asks by broadcast for the message count to be refreshed, then opens a page chosen by the
 * message type. runTask ignores its params; the Content is fixed at construction.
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

/**
 * 更新消息状态
 * 
 * 
 */
class EvaluationNotificationOpenTask extends LoadingTask<Long, Integer, JSONResult> {

	final EvaluationNotificationActivity activity;
	final Content content;

	EvaluationNotificationOpenTask(EvaluationNotificationActivity activity, Context context, int messageId,
			Content content) {
		super(context, messageId);

		this.activity = activity;
		this.content = content;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			activity.sendBroadcast(new Intent("broadcast.updatemessagecount"));

			// 根据状态跳转页面
			Intent newIntent = new Intent(activity, MyEvaluationActivity.class);
			if (content.getMessage().getType() == 1) {
				newIntent.setClass(activity, MyEvaluationActivity.class);
			} else if (content.getMessage().getType() == 2) {
				newIntent.setClass(activity, MyReputationActivity.class);
			}

			activity.startActivity(newIntent);
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(Long... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.updateMessageStatus(content.getSid());
	}
}
