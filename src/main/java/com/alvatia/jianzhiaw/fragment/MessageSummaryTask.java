/*
 * Fetches the recent-message summary and fills the messages fragment's five category rows:
 * official, job, invite, management and evaluation. Each row gets an unread badge count, a title
 * and a time. The home badge shows the sum of the five counts. On failure, the server message is
 * shown as a toast and no badge or text is changed.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.MessageContent;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class MessageSummaryTask extends LoadingTask<String, Integer, JSONResult> {

	final MessagesFragment fragment;
	MessageSummaryTask(MessagesFragment fragment,Context context, int messageId) {
		super(context, messageId);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findRecentMessages();
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			MessageContent content = new MessageContent(result.getRecord());
			
			this.fragment.teamBadge.setBadgeCount(content.getOfficialCount());
			// An empty title falls back to the fixed placeholder text for that category. The same
			// rule holds in each of the five rows.
			this.fragment.teamTitleView.setText("".equals(content.getOfficialTitle()) ? "官方新闻第一手新鲜直达" : content.getOfficialTitle());
			// A time of 0 ms is treated as having no message, so the time is left blank; any other
			// time is shown only as hours and minutes.
			this.fragment.teamTimeView.setText(content.getOfficialTime().getTime() == 0 ? "" : DateUtils.formatWithPattern(content.getOfficialTime(), "HH:mm"));
			
			this.fragment.jobBadge.setBadgeCount(content.getJobCount());
			this.fragment.jobTitleView.setText("".equals(content.getJobTitle()) ? "简历投递后实时企业反馈" :content.getJobTitle());
			this.fragment.jobTimeView.setText(content.getJobTime().getTime() == 0 ? "" : DateUtils.formatWithPattern(content.getJobTime(), "HH:mm"));
			
			this.fragment.inviteBadge.setBadgeCount(content.getInviteCount());
			this.fragment.inviteTitleView.setText("".equals(content.getInviteTitle()) ? "好企业好职位主动来找你" :content.getInviteTitle());
			this.fragment.inviteTimeView.setText(content.getInviteTime().getTime() == 0 ? "" : DateUtils.formatWithPattern(content.getInviteTime(), "HH:mm"));
			
			this.fragment.manageBadge.setBadgeCount(content.getManagementCount());
			this.fragment.manageTitleView.setText("".equals(content.getManagementTitle()) ? "兼职工作全过程管理提醒" :content.getManagementTitle());
			this.fragment.manageTimeView.setText(content.getManagementTime().getTime() == 0 ? "" : DateUtils.formatWithPattern(content.getManagementTime(), "HH:mm"));
			
			this.fragment.evaluateBadge.setBadgeCount(content.getEvaluationCount());
			this.fragment.evaluateTitleView.setText("".equals(content.getEvaluationTitle()) ? "工作结束可进行双方互评" :content.getEvaluationTitle());
			this.fragment.evaluateTimeView.setText(content.getEvaluationTime().getTime() == 0 ? "" : DateUtils.formatWithPattern(content.getEvaluationTime(), "HH:mm"));

			// The home badge is the plain total, so counts of 1, 0, 2, 0 and 3 give a badge of 6.
			int count = content.getOfficialCount() + content.getJobCount() + content.getInviteCount() + content.getManagementCount() + content.getEvaluationCount();
			this.fragment.homeBadge.setBadgeCount(count);
		} else {
			Toast.makeText(this.fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
