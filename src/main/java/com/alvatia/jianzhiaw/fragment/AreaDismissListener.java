/*
 * Unchecks the fragment's area check box whenever the popup window this listener is set on is
 * dismissed.
 */
package com.alvatia.jianzhiaw.fragment;

import android.widget.PopupWindow;

class AreaDismissListener implements PopupWindow.OnDismissListener{

	final PartTimeFragment fragment;

	AreaDismissListener(PartTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.areaCheckBox.setChecked(false);
	}

}
