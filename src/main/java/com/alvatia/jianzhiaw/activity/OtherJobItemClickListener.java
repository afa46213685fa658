/*
 * Opens JobDetailsActivity for the tapped row, passing that row's Job as the "job" extra.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvatia.jianzhiaw.domain.Job;

/**
 * Item click listener
 *
 */
class OtherJobItemClickListener implements AdapterView.OnItemClickListener {

    private final OtherJobActivity activity;

    OtherJobItemClickListener(OtherJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, JobDetailsActivity.class);
        // The item is looked up through the adapter at the clicked position. It must be a Job, or
        // the cast throws ClassCastException.
        intent.putExtra("job",(Job)adapterView.getItemAtPosition(position));
        activity.startActivity(intent);
    }
}
