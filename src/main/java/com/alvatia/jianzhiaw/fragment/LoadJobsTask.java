/*
 * Fetches one page of jobs for the fragment's current areaId and sortKey. On success it hands the
 * result record to appendJobs. On failure it steps the page back, ends the pull and shows the
 * server message.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class LoadJobsTask extends LoadingTask<Integer, Integer, JSONResult> {

	final PartTimeFragment fragment;
	
	LoadJobsTask(PartTimeFragment fragment, Context context, int messageId){
		super(context, messageId);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(Integer... params)
			throws HttpException, IOException, TaskResultException {
		// The two integer params fill the first and fourth query arguments, so both must be given
		// or params[1] throws. The page size is Constants.limit and the order is fixed to "DESC".
		return ServerApi.findJobsByParameters(params[0], Constants.limit, fragment.areaId, params[1], "DESC", fragment.sortKey);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if(result.isSuccess()){
			// appendJobs gets the whole record and does its own parsing and list update.
			fragment.appendJobs(result.getRecord());
		}else{
			// A refused page is not shown: the pull ends and a pulled-up page number goes back.
			fragment.page = Math.max(1, fragment.page - 1);
			fragment.jobListView.onRefreshComplete();
			Toast.makeText(fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
