/*
 * Sets the window alpha back to 1.0, full opacity, when the popup closes, undoing a dim such as
 * the 0.3 that PopupShowListener applies.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowRestoreListener implements PopupWindow.OnDismissListener {

	final SelectPictureActivity activity;

	WindowRestoreListener(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}

}
