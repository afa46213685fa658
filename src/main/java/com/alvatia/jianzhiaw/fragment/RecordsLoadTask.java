/*
 * Fetches new jobs for the Long passed as the first argument. On success it replaces the home
 * fragment's job list with the returned records through appendJobs; on failure it shows the server
 * message as a toast.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class RecordsLoadTask extends LoadingTask<Long, Integer, JSONResult> {

	final HomeFragment fragment;
	RecordsLoadTask(HomeFragment fragment,Context context, int messageId) {
		super(context, messageId);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(Long... params) throws HttpException,IOException, TaskResultException {
		return ServerApi.findNewJobs(params[0]);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			// The list is cleared only on success, so a failed load keeps the rows already shown.
			this.fragment.jobs.clear();
			this.fragment.appendJobs(result.getRecords());
		} else {
			Toast.makeText(this.fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
