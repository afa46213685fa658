/*
 * Opens a tapped official-team message by mapping the list position into activity.contents and
 * calling openDetail.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvatia.jianzhiaw.domain.Content;

class OfficialTeamItemClickListener implements AdapterView.OnItemClickListener {

	private final OfficialTeamActivity activity;

	OfficialTeamItemClickListener(OfficialTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The minus one assumes position 0 is a row ahead of the data, so position 1 is contents
		// index 0.
		Content content = activity.contents.get(position - 1);
		activity.openDetail(content);
	}

}
