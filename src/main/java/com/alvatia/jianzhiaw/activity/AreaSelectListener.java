/*
 * Turns the picked list positions into a comma-joined label string and a matching comma-joined
 * area id string, then shows the labels on the screen and stores both on the activity.
 */
package com.alvatia.jianzhiaw.activity;

import com.alvatia.jianzhiaw.view.ListPickerDialog.MultiSelectListener;

import java.util.List;

class AreaSelectListener implements MultiSelectListener {

	StringBuilder names;

	StringBuilder ids;

	final ResumeEditActivity activity;

	AreaSelectListener(ResumeEditActivity activity) {
		this.activity = activity;
		names = new StringBuilder();
		ids = new StringBuilder();
	}

	@Override
	public void onSelectionChanged(List<Integer> indices) {
		for (int i = 0; i < indices.size(); i++) {
			// Each index reads labelNames and areas at the same position, so the two lists must
			// line up; indices [0, 2] give labels 0 and 2 and the sids of areas 0 and 2.
			names.append(activity.labelNames.get(indices.get(i)));
			ids.append(activity.areas.get(indices.get(i)).getSid());
			// The comma goes only between entries, so a single pick has none.
			if (i < indices.size() - 1) {
				names.append(",");
				ids.append(",");
			}
		}
		activity.areaTv.setText(names.toString());
		activity.expectArea = ids.toString();
		activity.expectAreaLabels = names.toString();
	}
}
