/*
 * Runs when the image scan reports back: it closes the progress dialog, shows the images, then
 * shows the folder popup. It ignores the message's what value.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Handler;
import android.os.Message;

class PictureHandler extends Handler {

	final SelectPictureActivity activity;

	PictureHandler(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressDialog.dismiss();
		activity.showImages();
		activity.showDirPopup();
	}

}
