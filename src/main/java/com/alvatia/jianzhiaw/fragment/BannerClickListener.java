/*
 * Opens a tapped banner's link in WebViewActivity. The link goes in the "url" extra, and the
 * screen is started from the activity reached through the load task's fragment.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Intent;
import android.view.View;

import com.alvatia.jianzhiaw.activity.WebViewActivity;
import com.alvatia.jianzhiaw.domain.Advertisement;

/**
 * 点击广告，打开广告链接的网页
 */
class BannerClickListener implements View.OnClickListener {

	final BannerLoadTask task;

	final Advertisement ad;

	BannerClickListener(BannerLoadTask task, Advertisement ad) {
		this.task = task;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(task.fragment.activity, WebViewActivity.class);
		intent.putExtra("url", ad.getLink());
		task.fragment.activity.startActivity(intent);
	}
}
