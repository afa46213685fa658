/*
 * Click listener for MessageDetailActivity's back control that acts like the system back key by
 * calling onBackPressed.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

class MessageDetailBackListener implements View.OnClickListener {

	private final MessageDetailActivity activity;

	MessageDetailBackListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
