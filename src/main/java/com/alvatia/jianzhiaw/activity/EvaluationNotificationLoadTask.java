/*
 * Fetches one page of the current user's messages in the background and hands the messagePage
 * object to the activity for display. The page number comes in as params[0]. The refresh listener
 * changes activity.page before each load, and this task steps it back when the server refuses.
 */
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

import org.json.JSONObject;

import java.io.IOException;

/**
 * 获取新消息的数据
 * 
 * 
 */
class EvaluationNotificationLoadTask extends LoadingTask<Integer, Integer, JSONResult> {

	final EvaluationNotificationActivity activity;

	EvaluationNotificationLoadTask(EvaluationNotificationActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();

			// 拿出返回的内容进行初始化分页组件
			JSONObject messagePage = record.optJSONObject("messagePage");
			activity.showData(messagePage);

		} else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			activity.page = Math.max(1, activity.page - 1);
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
		// The other arguments are fixed: Constants.limit rows per page, descending order, the
		// user's sid, and the constants 2 and 5.
		return ServerApi
				.findMessages(params[0], Constants.limit, App.getCurrentUser().getWitkey().getSid(), 2, Constants.clientType, 5, null, "DESC");
	}
}
