/*
 * Marks a tapped work message's status through updateMessageStatus with the Content's sid. On
 * success it broadcasts broadcast.updatemessagecount and opens a detail screen picked from the
 * message type; on failure it only shows the server's message. The Content is fixed at
 * construction, and runTask ignores its params.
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
class WorkManagementOpenTask extends LoadingTask<Long, Integer, JSONResult> {

	final WorkManagementActivity activity;
	final Content content;

	WorkManagementOpenTask(WorkManagementActivity activity, Context context, int messageId, Content content) {
		super(context, messageId);

		this.activity = activity;
		this.content = content;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// The broadcast goes out before the type is checked, so even a type with no screen
			// still triggers the count update.
			activity.sendBroadcast(new Intent("broadcast.updatemessagecount"));

			// 根据状态跳转页面
			Intent newIntent = new Intent();
			// Types 1, 4 and 5 open job details; 2 and 3 open the report page. Both pass the whole
			// Content as "message". Any other type has no screen and opens nothing.
			switch (content.getMessage().getType()) {
			case 1:// 跳转到工作详情
			case 4:
			case 5:
				newIntent.setClass(activity, JobDetailsActivity.class);
				newIntent.putExtra("message", content);
				break;
			case 2:
			case 3:
				newIntent.setClass(activity, ReportInformationActivity.class);
				newIntent.putExtra("message", content);
				break;
			default:
				// Returning here skips startActivity for that type, although the status update has
				// already succeeded on the server.
				return;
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
