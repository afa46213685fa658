/*
 * Shows the picked education level's name and stores its code as an int in diploma.
 */
package com.alvatia.jianzhiaw.activity;

import com.alvatia.jianzhiaw.view.OptionPickerDialog.SingleSelectListener;

class ParameterSelectListener implements SingleSelectListener {

	final ResumeEditActivity activity;

	ParameterSelectListener(ResumeEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.diplomaTv.setText(activity.diplomaOptions.get(index).getCname());
		// The code must be decimal text: "3" becomes 3, while anything non-numeric makes parseInt
		// throw.
		activity.diploma = Integer.parseInt(activity.diplomaOptions.get(index).getCode());
	}
}
