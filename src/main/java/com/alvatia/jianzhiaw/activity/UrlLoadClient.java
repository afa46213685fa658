/*
 * Keeps link navigation inside the same WebView.
 */
package com.alvatia.jianzhiaw.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadClient extends WebViewClient {

	final WebViewActivity activity;

	UrlLoadClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true marks the URL as handled here, so it loads in this view.
		view.loadUrl(url);
		return true;
	}

}
