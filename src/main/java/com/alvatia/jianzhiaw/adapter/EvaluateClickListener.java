/*
 * Opens the evaluation screen for one job row: on click it puts the row's job under "job" in the
 * holder's reusable intent and starts EvaluateActivity from the clicked view's context.
 */
package com.alvatia.jianzhiaw.adapter;

import android.view.View;

import com.alvatia.jianzhiaw.activity.EvaluateActivity;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

class EvaluateClickListener implements View.OnClickListener {
	
	final WaitEvaluationAdapter.EvaluationHolder holder;
	final WitkeyJobs job;
	
	EvaluateClickListener(WaitEvaluationAdapter.EvaluationHolder _holder, WitkeyJobs _job){
		this.holder = _holder;
		this.job = _job;
	}
	
	@Override
	public void onClick(View v) {
		holder.intent.putExtra("job", job);
		holder.intent.setClass(v.getContext(), EvaluateActivity.class);
		v.getContext().startActivity(holder.intent);
	}
}
