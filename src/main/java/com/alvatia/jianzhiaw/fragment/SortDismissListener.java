/*
 * Unchecks the fragment's sort check box whenever the popup window this listener is set on is
 * dismissed.
 */
package com.alvatia.jianzhiaw.fragment;

import android.widget.PopupWindow;

class SortDismissListener implements PopupWindow.OnDismissListener{

	final PartTimeFragment fragment;

	SortDismissListener(PartTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.sortCheckBox.setChecked(false);
	}

}
