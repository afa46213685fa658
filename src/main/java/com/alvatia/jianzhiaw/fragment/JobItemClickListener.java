/*
 * Opens JobDetailsActivity for a tapped job row. The row's Job goes in the "job" extra, and the
 * fragment starts the activity.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvatia.jianzhiaw.activity.JobDetailsActivity;
import com.alvatia.jianzhiaw.domain.Job;

class JobItemClickListener implements AdapterView.OnItemClickListener{

	final PartTimeFragment fragment;

	JobItemClickListener(PartTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.activity, JobDetailsActivity.class);
		// getItemAtPosition goes through the adapter view, so any header rows the list adds are
		// counted for.
		intent.putExtra("job", (Job)parent.getItemAtPosition(position));
		fragment.startActivity(intent);
	}
	
}
