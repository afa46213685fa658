/*
 * Loads the user's invite codes and puts them into the activity's inviteCodes list. Only a
 * successful reply that carries a record calls showInviteCode; a failure shows the server's
 * message and leaves the list as it was.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.InviteCode;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 获取邀请码列表任务
 */
class InviteCodeTask extends LoadingTask<String, String, JSONResult> {

	final ShareActivity activity;

	InviteCodeTask(ShareActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// A null record swaps in a new empty list object instead of clearing the old one, and
			// nothing is redrawn.
			if (NullUtils.isNotNull(result.getRecord())) {
				// clear then addAll keeps the same list object, so anything already holding
				// inviteCodes sees the new codes.
				activity.inviteCodes.clear();
				// Codes come from the record's inviteCode array.
				activity.inviteCodes.addAll(InviteCode.listFromJSONArray(result.getRecord().optJSONArray("inviteCode"),
						InviteCode.class));
				activity.showInviteCode();
			} else {
				activity.inviteCodes = new ArrayList<InviteCode>();
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findInviteCodes();
	}
}
