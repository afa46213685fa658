package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

@SuppressWarnings("rawtypes")
class InvitationListTask extends LoadingTask<Integer, Integer, JSONResult> {

	final JobInvitationActivity activity;

	@SuppressWarnings("unchecked")
	InvitationListTask(JobInvitationActivity activity, Context context,
			int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// Only the "messagePage" object is handed on; a missing one arrives as null.
		if (result.isSuccess())
			this.activity.showInvitations(result.getRecord().optJSONObject(
					"messagePage"));
		else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			this.activity.pageNo = Math.max(1, this.activity.pageNo - 1);
			this.activity.listView.onRefreshComplete();
			Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG)
			.show();
		}
	}

	@Override
	protected JSONResult runTask(Integer... params)
			throws HttpException, IOException, TaskResultException {
		// params[0] is the page number and Constants.limit is the page size. The query is scoped
		// to the current user's sid, so App.getCurrentUser() must be set. Results come newest first.
		return ServerApi.findMessages(params[0], Constants.limit,
				App.getCurrentUser().getWitkey().getSid(), 2,
				Constants.clientType, 3, null, "DESC");
	}

}
