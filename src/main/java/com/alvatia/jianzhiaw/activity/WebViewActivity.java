/*
 * Shows the page named by the url extra with JavaScript on. UrlLoadClient keeps link navigation
 * inside the view, and the back key steps through page history before the screen closes.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;

/**
 * @description 网页界面：加载Intent中"url"指定的网页
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("详情");
		// The title bar's back icon goes through WebViewBackListener, separately from the hardware
		// back key handled in onBackPressed.
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(new WebViewBackListener(this));

		webView = (WebView) findViewById(R.id.webView_aty_content_wv);
		// JavaScript stays on for every page reached inside this view, including links followed
		// through UrlLoadClient.
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本WebView中打开
		webView.setWebViewClient(new UrlLoadClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		// 网页能后退时先后退，否则关闭界面
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
