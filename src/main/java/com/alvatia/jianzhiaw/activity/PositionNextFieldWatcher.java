/*
 * Sets the commit button's background on each text change: btn_delete_on when both the name field
 * and the phone field hold text, and btn_delete_off otherwise.
 */
package com.alvatia.jianzhiaw.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;

/**
 * 输入监听器
 */
class PositionNextFieldWatcher implements TextWatcher {

	private final PositionManagementNextActivity activity;
	
	/**
	 * 创建监听器
	 * @param activity 管理界面
	 */
	PositionNextFieldWatcher(PositionManagementNextActivity activity) {
        this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are read afresh from the activity, so the result doesn't depend on which
		// field changed. For example, a filled name with an empty phone still gives the off
		// background.
		if(NullUtils.isNotEmpty(activity.nameEdit.getText().toString()) && NullUtils.isNotEmpty(activity.phoneEdit.getText().toString()))
            activity.commitButton.setBackgroundResource(R.drawable.btn_delete_on);
        else
            activity.commitButton.setBackgroundResource(R.drawable.btn_delete_off);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
