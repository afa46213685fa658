/*
 * Loads the area list for LocationActivity. runTask queries by the status and type passed as its
 * two params. On success handleResult parses the areaList array into Area objects, replaces the
 * contents of activity.areas and notifies the adapter; on failure it shows the server message and
 * leaves the list unchanged.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Area;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

class LocationAreaLoadTask extends LoadingTask<Integer, Integer, JSONResult> {

	private final LocationActivity activity;

	LocationAreaLoadTask(LocationActivity activity, Context context, int messageId) {
		super(context, messageId);

		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONObject record = result.getRecord();
			List<Area> areaList = Area.listFromJSONArray(record.optJSONArray("areaList"), Area.class);
			// The list is cleared and refilled in place rather than reassigned, so any holder of
			// this same list object sees the new areas once notifyDataSetChanged runs.
			activity.areas.clear();
			activity.areas.addAll(areaList);
			activity.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
		// Both params are required: params[0] is the area status, params[1] is the area type.
		Integer status = params[0];
		Integer type = params[1];
		return ServerApi.findAreasByStatusAndType(status, type);
	}

}
