/*
 * Loads one page of favorite jobs for MyFavoritesActivity. runTask ignores its params and reads
 * activity.pageIndex when it runs. handleResult passes the record to showFavorites; on failure it
 * rolls back pageIndex, ends the pull and shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;

class MyFavoritesLoadTask extends LoadingTask<String, String, JSONResult> {

	private final MyFavoritesActivity activity;

	MyFavoritesLoadTask(MyFavoritesActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			activity.showFavorites(record);
		} else {
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			activity.pageIndex = Math.max(1, activity.pageIndex - 1);
			// pageIndex 2 after a pull-up goes back to 1 on a refusal, so the next pull-up asks
			// for 2 again.
			activity.listView.onRefreshComplete();
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findFavoriteJobs(activity.pageIndex);
	}

}
