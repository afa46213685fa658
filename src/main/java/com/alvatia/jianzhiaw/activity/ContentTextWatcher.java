/*
 * Keeps the next button of QuitWorkActivity in step with its content field: after every edit it
 * shows the off background when the field is empty and the on background otherwise.
 */
package com.alvatia.jianzhiaw.activity;

import android.text.Editable;
import android.text.TextWatcher;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;

/**
 * 监视文本有改变则设置下一步按钮的背景
 */
class ContentTextWatcher implements TextWatcher {

	final QuitWorkActivity activity;

	ContentTextWatcher(QuitWorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// No Code
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the activity's field rather than s, so contentEdit and nextButton must both be set
		// before the first edit arrives.
		if (NullUtils.isEmpty(activity.contentEdit.getText().toString())) {
			activity.nextButton.setBackgroundResource(R.drawable.btn_delete_off);
		} else {
			activity.nextButton.setBackgroundResource(R.drawable.btn_delete_on);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// No Code
	}
}
