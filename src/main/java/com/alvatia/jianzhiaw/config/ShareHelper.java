/*
 * Opens the Umeng share panel on the same service descriptor as ShareActivity, with the URL
 * appended to the text after a space. No listener is passed, so the share result is not reported.
 */
package com.alvatia.jianzhiaw.config;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * @description 分享：标题、内容和链接交给友盟分享面板
 */
public class ShareHelper {

	public static void share(String title, String text, String url, Activity activity) {
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		service.setShareTitle(title);
		service.setShareContent(text + " " + url);
		service.openShare(activity, null);
	}
}
