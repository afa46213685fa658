/*
 * Binds one message Content to each list row. The message's creation time, title and body go into
 * three TextViews, and the title background shows whether the message has been read.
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

/**
 * 填充站内信信息
 * 
 * 
 */
class EvaluationNotificationAdapter extends ItemAdapter<Content> {

	final EvaluationNotificationActivity activity;

	EvaluationNotificationAdapter(EvaluationNotificationActivity activity, Context context, List<Content> items,
			int resource) {
		super(context, items, resource);

		this.activity = activity;
	}

	/**
	 * 绑定Holder
	 */
	@Override
	public void bindHolder(ViewHolder holder, Content item) {
		TextView dateTv = holder.findView(R.id.evaluation_notification_adp_date_tv);
		// The time is shown with the pattern yyyy-MM-dd HH:mm:ss, down to the second on a 24-hour
		// clock.
		dateTv.setText(DateUtils.formatWithPattern(item.getMessage().getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

		// 标题
		TextView titleTv = holder.findView(R.id.evaluation_notification_adp_title_tv);
		titleTv.setText(item.getMessage().getTitle());

		// 未读已读样式
		if (item.getIsRead() == 0) {
			titleTv.setBackgroundResource(R.drawable.bg_message_title_unread);
		} else {
			titleTv.setBackgroundResource(R.drawable.bg_message_title_read);
		}

		TextView contentTv = holder.findView(R.id.evaluation_notification_adp_content_tv);
		contentTv.setText(item.getMessage().getContent());
	}
}
