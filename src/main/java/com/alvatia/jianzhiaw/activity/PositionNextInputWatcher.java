/*
 * Watches input on the form and switches the commit button between btn_delete_on, when both name
 * and phone are non-empty, and btn_delete_off otherwise.
 */
package com.alvatia.jianzhiaw.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;

/**
 * 输入监听器
 */
class PositionNextInputWatcher implements TextWatcher {

	private final PositionManagementNextActivity activity;
	
	/**
	 * 创建监听器
	 * @param activity 管理界面
	 */
	PositionNextInputWatcher(PositionManagementNextActivity activity) {
        this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check reads both edit fields rather than s, so one instance can serve either field.
		// Clearing either field turns the button back to the off background.
		if(NullUtils.isNotEmpty(activity.nameEdit.getText().toString()) && NullUtils.isNotEmpty(activity.phoneEdit.getText().toString()))
            activity.commitButton.setBackgroundResource(R.drawable.btn_delete_on);
        else
            activity.commitButton.setBackgroundResource(R.drawable.btn_delete_off);
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
