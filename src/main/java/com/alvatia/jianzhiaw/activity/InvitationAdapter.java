/*
 * Binds a Content message to an invitation row: its creation time, title and body text, with the
 * title background showing whether the message has been read.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.Content;

import java.util.List;

class InvitationAdapter extends ItemAdapter<Content> {

	final JobInvitationActivity activity;

	InvitationAdapter(JobInvitationActivity activity, Context context,
			List<Content> items, int resourceId) {
		super(context, items, resourceId);
		this.activity = activity;
	}

	/**
	 * Every view in the row is set on each bind, so a recycled row that held an earlier item keeps
	 * nothing stale.
	 */
	@Override
	public void bindHolder(ViewHolder viewHolder, Content item) {
		((TextView) viewHolder.findView(R.id.job_invitation_adp_date_tv))
				.setText(DateUtils.formatWithPattern(item.getMessage()
						.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		TextView tv = (TextView) viewHolder
				.findView(R.id.job_invitation_adp_title_tv);
		tv.setText(item.getMessage().getTitle());
		// An isRead of 0 gets the unread background; every other value, not only 1, gets the read
		// one.
		if (item.getIsRead() == 0)
			tv.setBackgroundResource(R.drawable.bg_message_title_unread);
		else
			tv.setBackgroundResource(R.drawable.bg_message_title_read);
		((TextView) viewHolder.findView(R.id.job_invitation_adp_content_tv))
				.setText(item.getMessage().getContent());
	}

}
