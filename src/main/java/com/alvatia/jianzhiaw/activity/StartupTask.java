/*
 * Decides where the app goes from the welcome screen. Before the guide is done it opens the guide;
 * after it, a saved token hands control to loadData, and no token opens login.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;

class StartupTask implements Runnable {

	final WelcomeActivity activity;

	StartupTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences preferences = activity.getSharedPreferences("firstLoad", Context.MODE_PRIVATE);
		// A missing key reads as false, so a fresh install goes to the guide.
		boolean guideDone = preferences.getBoolean("firstLoad", false);

		Intent intent = new Intent();

		if (guideDone) {
			if (NullUtils.isNotNull(App.getToken())) {
				// This path returns without finishing, leaving the welcome screen open while
				// loadData runs.
				activity.loadData();
				return;
			} else {
				intent.setClass(activity, LoginActivity.class);
			}
		} else {
			intent.setClass(activity, GuideActivity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}

}
