/*
 * Records that the guide has been seen in the firstLoad preferences, then replaces the guide with
 * the login screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 点击跳过则设置标识，转到登陆页面
 * 
 * 
 */
class GuideLoginListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideLoginListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// commit writes synchronously, before the login screen starts.
		activity.getSharedPreferences("firstLoad", Context.MODE_PRIVATE).edit().putBoolean("firstLoad", true).commit();

		Intent loginIntent = new Intent(activity, LoginActivity.class);
		activity.startActivity(loginIntent);
		// finish removes the guide so that going back from login does not return to it.
		activity.finish();

	}
}
