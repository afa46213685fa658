/*
 * Click handler that closes the guide by finishing it, without writing any preference.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

/**
 * 点击则关闭引导页面
 * 
 * 
 */
class GuideSkipListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideSkipListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
