/*
 * Loads matched jobs for the home fragment, using the fragment's current page, the current user's
 * witkey sid and the city id fixed when the task was built. On success it reloads the banners and
 * appends the "jobPage" array; on failure it shows the server message as a toast.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class JobPageLoadTask extends LoadingTask<String, Integer, JSONResult> {

	final HomeFragment fragment;
	final Long cityId;
	JobPageLoadTask(HomeFragment fragment,Context context, int messageId,Long cityId) {
		super(context, messageId);
		this.fragment = fragment;
		this.cityId = cityId;
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException,IOException, TaskResultException {
		// The page is read from the fragment when the task runs, not when it is built.
		return ServerApi.findMatchJobs(this.fragment.page,App.getCurrentUser().getWitkey().getSid(),this.cityId);
	}

	@Override
	protected void handleResult(JSONResult result) {
		// The list is cleared before success is checked, so a failed load leaves the job list
		// empty instead of keeping the old rows.
		this.fragment.jobs.clear();
		if (result.isSuccess()) {
			this.fragment.loadBanners();
			this.fragment.appendJobs(result.getRecord().optJSONArray("jobPage"));
		} else {
			Toast.makeText(this.fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
