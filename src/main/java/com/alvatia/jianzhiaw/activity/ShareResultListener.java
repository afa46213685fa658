/*
 * Shows a short toast telling the user whether a social share succeeded.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

	final ShareActivity activity;

	ShareResultListener(ShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is shown when sharing starts.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Only eCode 200 counts as success; any other code shows the failure toast.
		if (eCode == 200) {
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}
