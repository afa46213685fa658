/*
 * Records the radio choice in the activity's gender field: the men button sets 1, the women button
 * sets 0, and any other id leaves it unchanged.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.RadioGroup;

import com.alvatia.jianzhiaw.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	final ImproveInformationActivity activity;

	GenderCheckListener(ImproveInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.improve_aty_men_rb:
			activity.gender = 1;
			break;

		case R.id.improve_aty_women_rb:
			activity.gender = 0;
			break;
		}
	}

}
