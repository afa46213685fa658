// Stand-in for the Umeng social SDK's share service: no social platform is reached. openShare hands the
// content to Android's own share chooser (ACTION_SEND, text/plain) and reports code 200 once the
// chooser has been started.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

public class UMSocialService {

	private final String descriptor;

	private String title;

	private String content;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void openShare(Activity activity, SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, title));
		if (listener != null) {
			listener.onComplete(SHARE_MEDIA.GENERIC, 200, new SocializeEntity(descriptor));
		}
	}
}
