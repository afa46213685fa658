/*
 * Submits a rating and comment for a job's hirer in the background and, on success, moves to a
 * completion screen. All inputs are fixed at construction, so runTask ignores its params.
 * handleResult either opens CompleteEvaluateActivity with the hirer's name or shows a failure
 * toast and leaves the form open.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 提交评论
 * 
 * 
 */
class EvaluateSubmitTask extends LoadingTask<String, String, JSONResult> {

	final WitkeyJobs jobs;
	final String comment;
	final Integer rating, infoRating, workRating, speedRating;
	final EvaluateActivity activity;

	EvaluateSubmitTask(EvaluateActivity activity, Context context, int messageId, WitkeyJobs jobs, String comment,
			Integer rating, Integer infoRating, Integer workRating, Integer speedRating) {
		super(context, messageId);

		this.activity = activity;
		this.jobs = jobs;
		this.comment = comment;
		this.rating = rating;
		this.infoRating = infoRating;
		this.workRating = workRating;
		this.speedRating = speedRating;
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.rateHirer(comment, rating, jobs, infoRating, workRating, speedRating);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			Intent completeEvaluate = new Intent();
			// The name extra is read through jobs, then job, then hirer, so jobs must carry a job
			// that has a hirer.
			completeEvaluate.putExtra("name", jobs.getJob().getHirer().getCname());
			completeEvaluate.setClass(activity, CompleteEvaluateActivity.class);
			activity.startActivity(completeEvaluate);
			// Finishing the form after starting the next screen keeps back navigation from
			// returning to an evaluation that was already submitted.
			activity.finish();
		} else {
			Toast.makeText(activity, "评价失败,请稍后再试.", Toast.LENGTH_LONG).show();
		}
	}
}
