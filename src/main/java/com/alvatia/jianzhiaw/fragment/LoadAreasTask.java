/*
 * Background task that fetches the areas for the current city. On success it rebuilds the
 * fragment's area list with an "all areas" entry first, refreshes areaAdapter and drops areaPopup
 * below areaCheckBox. On failure it only toasts the server message. It writes straight into the
 * fragment's areas, areaAdapter and areaPopup fields, so those must exist before the task
 * finishes.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Area;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class LoadAreasTask extends LoadingTask<Integer, Integer, JSONResult> {

	final PartTimeFragment fragment;

	LoadAreasTask(PartTimeFragment fragment, Context context, int messageId){
		super(context, messageId);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(Integer... params)
			throws HttpException, IOException, TaskResultException {
		// params[0] is sent together with the current city's id.
		return ServerApi.findAreas(App.getCurrentCityId(), params[0]);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if(result.isSuccess()){
			// Clearing first makes a repeated load replace the options rather than add to them.
			fragment.areas.clear();
			fragment.areas.add(0, new Area("全部区域", null, null));
			fragment.areas.addAll(Area.listFromJSONArray(result.getRecord().optJSONArray("areaList"), Area.class));
			fragment.areaAdapter.notifyDataSetChanged();
			// The isShowing check stops a reload while the popup is open from showing it a second
			// time.
			if(!fragment.areaPopup.isShowing()){
				fragment.areaPopup.showAsDropDown(fragment.areaCheckBox);
			}
		}else{
			Toast.makeText(fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
