/*
 * Binds one job reminder Content to a row view for JobRemindActivity's list. Each row shows the
 * message's creation time, title and body, and the message type picks the title background and
 * whether the option label is shown.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.Content;

import java.util.List;

class JobRemindAdapter extends ItemAdapter<Content> {

	private final JobRemindActivity activity;

	JobRemindAdapter(JobRemindActivity activity, Context context, List<Content> dataset, int resource) {
		super(context, dataset, resource);

		this.activity = activity;
	}

	@Override
	public void bindHolder(ViewHolder helper, Content content) {
		TextView dateText = (TextView) helper.findView(R.id.job_remind_adp_date_tv);
		// The pattern keeps seconds, so a message created at 14:05 shows its date followed by
		// 14:05:00.
		dateText.setText(DateUtils.formatWithPattern(content.getMessage().getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

		TextView titleText = (TextView) helper.findView(R.id.job_remind_adp_title_tv);
		TextView optionText = (TextView) helper.findView(R.id.job_remind_adp_option_tv);
		titleText.setText(content.getMessage().getTitle());
		// Type 1 gets the pass background and a visible option label; any other type gets the
		// reject background and GONE, so the label takes no room in the row.
		if (content.getMessage().getType() == 1) {
			titleText.setBackgroundResource(R.drawable.bg_workmanagement_pass);
			optionText.setVisibility(View.VISIBLE);
		} else {
			titleText.setBackgroundResource(R.drawable.bg_work_management_reject);
			optionText.setVisibility(View.GONE);
		}

		TextView contentText = (TextView) helper.findView(R.id.job_remind_adp_content_tv);
		contentText.setText(content.getMessage().getContent());
	}

}
