/*
 * Click listener that opens WitkeyEvaluateHirerActivity for one job, putting the job in the intent
 * under the key "job". One Intent is created per listener and reused, so repeated taps overwrite
 * the same extra.
 */
package com.alvatia.jianzhiaw.adapter;

import android.content.Intent;
import android.view.View;

import com.alvatia.jianzhiaw.activity.WitkeyEvaluateHirerActivity;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

class HirerEvaluateClickListener implements View.OnClickListener {

    final DoneEvaluationAdapter.DoneEvaluationHolder holder;
    final WitkeyJobs job;

    Intent intent;
    
    HirerEvaluateClickListener(DoneEvaluationAdapter.DoneEvaluationHolder holder,
    		WitkeyJobs job) {
        this.holder = holder;
        this.job = job;
    	intent = new Intent();
    }

    @Override
    public void onClick(View v) {
        intent.putExtra("job", job);
        v.getContext().startActivity(intent.setClass(v.getContext(), WitkeyEvaluateHirerActivity.class));
    }
}
