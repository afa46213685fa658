/*
 * Fetches recent message counts and shows their sum on the home activity's badge; a failed request
 * leaves the badge untouched.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.MessageContent;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class MessageCountTask extends LoadingTask<String, String, JSONResult> {
	final HomeActivity homeActivity;
	MessageCountTask(HomeActivity homeActivity, Context context) {
		super(context);
		this.homeActivity = homeActivity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			MessageContent messageContent = new MessageContent(result.getRecord());
			// Sums the official, job, invite and management counts, and the evaluation count is
			// added next, so counts of 1, 0, 2 and 0 plus 3 evaluations give a badge of 6.
			int total = messageContent.getOfficialCount() + messageContent.getJobCount() + messageContent.getInviteCount() + messageContent.getManagementCount();
			int count = messageContent.getEvaluationCount() + total;
			// A total of zero leaves the badge showing whatever count it held before.
			if (count > 0)
				homeActivity.badgeView.setBadgeCount(count);
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findRecentMessages();
	}
}
