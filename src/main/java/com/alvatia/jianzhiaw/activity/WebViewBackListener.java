/*
 * Makes a tapped view act like the system back key on the web view screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {

	final WebViewActivity activity;

	WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
