/*
 * Opens the folder popup just below the bottom layout, using the popup's animation style, and dims
 * the whole window to 0.3 alpha.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;
import android.view.WindowManager;

import com.alvatia.jianzhiaw.R;

class PopupShowListener implements View.OnClickListener {

	final SelectPictureActivity activity;

	PopupShowListener(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
		activity.dirPopup.showAsDropDown(activity.bottomLayout, 0, 0);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The dim stays until something sets alpha back, as WindowRestoreListener does.
		lp.alpha = 0.3f;
		activity.getWindow().setAttributes(lp);
	}

}
