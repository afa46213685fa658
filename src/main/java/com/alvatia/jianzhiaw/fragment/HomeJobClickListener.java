/*
 * When a job row is tapped, opens JobDetailsActivity for the Job the adapter holds at that
 * position, passing it as the "job" extra.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvatia.jianzhiaw.activity.JobDetailsActivity;
import com.alvatia.jianzhiaw.domain.Job;

class HomeJobClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment fragment;
	HomeJobClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Job job = (Job) parent.getItemAtPosition(position);
		Intent intent = new Intent(this.fragment.activity, JobDetailsActivity.class);
		intent.putExtra("job", job);
		this.fragment.startActivity(intent);
	}
}
