/*
 * Saves the job given at construction as a favorite through saveFavoriteJob and reports the
 * outcome in a toast.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

@SuppressWarnings("rawtypes")
class JobActionTask extends LoadingTask<String, String, JSONResult> {

	final JobDetailsActivity activity;
	final Long jobId;

	@SuppressWarnings("unchecked")
	JobActionTask(JobDetailsActivity activity, Context context, int messageId,
			Long jobId) {
		super(context, messageId);
		this.activity = activity;
		this.jobId = jobId;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// The server message is shown whether or not the request succeeded, and nothing else in
		// the activity changes.
		Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		// params is ignored; the job id comes from the constructor.
		return ServerApi.saveFavoriteJob(this.jobId);
	}

}
