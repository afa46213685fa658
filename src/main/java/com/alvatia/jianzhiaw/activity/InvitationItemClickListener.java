/*
 * Opens the tapped invitation through handleInvitationContent on JobInvitationActivity.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;
import android.widget.AdapterView;


class InvitationItemClickListener implements AdapterView.OnItemClickListener {

	final JobInvitationActivity activity;

	InvitationItemClickListener(JobInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of contents indexes, so a tap at position 1 opens
		// contents.get(0).
		this.activity
				.handleInvitationContent(this.activity.contents.get(position - 1));
	}

}
