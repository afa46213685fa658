/*
 * Keeps the submit button's look in step with the content field: an empty field gets the off
 * drawable, and any text gets the on drawable.
 */
package com.alvatia.jianzhiaw.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;

/**
 * 监视文本有改变则设置按钮的背景
 * 
 * 
 */
class EvaluateTextWatcher implements TextWatcher {

	final EvaluateActivity activity;

	EvaluateTextWatcher(EvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// No Code
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 当输入框发生变化时就切换发表按钮的背景
		if (NullUtils.isEmpty(activity.contentEt.getText().toString())) {
			activity.submitBtn.setBackgroundResource(R.drawable.btn_delete_off);
		} else {
			activity.submitBtn.setBackgroundResource(R.drawable.btn_delete_on);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// No Code
	}
}
