/*
 * Unchecks the fragment's type check box whenever the popup window this listener is set on is
 * dismissed.
 */
package com.alvatia.jianzhiaw.fragment;

import android.widget.PopupWindow;

class TypeDismissListener implements PopupWindow.OnDismissListener{

	final PartTimeFragment fragment;

	TypeDismissListener(PartTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.typeCheckBox.setChecked(false);
	}

}
