/*
 * On click, starts ResumeEditActivity from the home fragment with request code 1, so the result
 * returns through the fragment.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Intent;
import android.view.View;

import com.alvatia.jianzhiaw.activity.ResumeEditActivity;

class HomeResumeClickListener implements View.OnClickListener {

	final HomeFragment fragment;
	HomeResumeClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.fragment.activity, ResumeEditActivity.class);
		this.fragment.startActivityForResult(intent, 1);
	}

}
