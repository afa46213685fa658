/*
 * Dialog button handler that calls the number shown on the job details screen.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {

	final JobDetailsActivity.JobDetailsClickListener owner;
	final Intent intent;

	CallClickListener(JobDetailsActivity.JobDetailsClickListener owner,
			Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.intent.setAction(Intent.ACTION_CALL);
		// The number is read from telephoneTv at click time, and ACTION_CALL places the call
		// directly instead of opening the dialer.
		this.intent.setData(Uri.parse("tel:"
				+ this.owner.activity.telephoneTv.getText().toString()));
		this.owner.activity.startActivity(this.intent);
	}

}
