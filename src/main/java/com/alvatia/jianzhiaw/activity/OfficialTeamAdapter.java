/*
 * Binds one official-team message Content to a row view for OfficialTeamActivity's list, showing
 * its creation time, title and body, with the title background marking read state.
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

class OfficialTeamAdapter extends ItemAdapter<Content> {

	private final OfficialTeamActivity activity;

	OfficialTeamAdapter(OfficialTeamActivity activity, Context context, List<Content> dataset, int resource) {
		super(context, dataset, resource);

		this.activity = activity;
	}

	@Override
	public void bindHolder(ViewHolder helper, Content content) {
		TextView dateText = (TextView) helper.findView(R.id.official_team_adp_date_tv);
		// The pattern keeps seconds, so a message from 9:05 shows its date followed by 09:05:00.
		dateText.setText(DateUtils.formatWithPattern(content.getMessage().getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

		TextView titleText = (TextView) helper.findView(R.id.official_team_adp_title_tv);
		titleText.setText(content.getMessage().getTitle());

		// isRead 0 gets the unread background; any other value, not just 1, counts as read.
		if (content.getIsRead() == 0) {
			titleText.setBackgroundResource(R.drawable.bg_message_title_unread);
		} else {
			titleText.setBackgroundResource(R.drawable.bg_message_title_read);
		}

		TextView contentText = (TextView) helper.findView(R.id.official_team_adp_content_tv);
		contentText.setText(content.getMessage().getContent());
	}

}
