/*
 * Turns the picked positions into a comma-joined label string and a matching comma-joined job type
 * code string. It shows the labels in workTv and stores both strings on the activity.
 */
package com.alvatia.jianzhiaw.activity;

import com.alvatia.jianzhiaw.view.ListPickerDialog.MultiSelectListener;

import java.util.List;

class PartTimeTypeSelectListener implements MultiSelectListener {

	StringBuilder names;

	StringBuilder codes;

	final ResumeEditActivity activity;

	PartTimeTypeSelectListener(ResumeEditActivity activity) {
		this.activity = activity;
		names = new StringBuilder();
		codes = new StringBuilder();
	}

	@Override
	public void onSelectionChanged(List<Integer> indices) {
		for (int i = 0; i < indices.size(); i++) {
			// Labels come from labelNames and codes from partTimeTypes at the same index, so
			// indices [1, 3] give labels 1 and 3 and codes 1 and 3.
			names.append(activity.labelNames.get(indices.get(i)));
			codes.append(activity.partTimeTypes.get(indices.get(i)).getCode());
			// The comma goes only between entries, so a single pick has none.
			if (i < indices.size() - 1) {
				names.append(",");
				codes.append(",");
			}
		}
		activity.workTv.setText(names.toString());
		activity.expectJob = codes.toString();
		activity.expectJobLabels = names.toString();
	}
}
