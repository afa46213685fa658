/*
 * Binds one message Content to each row of the work management list. Creation time, title and body
 * go into three TextViews, and the title background marks read state.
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
class WorkManagementAdapter extends ItemAdapter<Content> {

	final WorkManagementActivity activity;

	WorkManagementAdapter(WorkManagementActivity activity, Context context, List<Content> items, int resource) {
		super(context, items, resource);

		this.activity = activity;
	}

	/**
	 * 绑定Holder
	 */
	@Override
	public void bindHolder(ViewHolder holder, Content item) {
		TextView dateTv = holder.findView(R.id.work_management_adp_date_tv);
		// The time is shown as yyyy-MM-dd HH:mm:ss, down to the second on a 24-hour clock.
		dateTv.setText(DateUtils.formatWithPattern(item.getMessage().getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

		// 未读已读样式
		TextView titleTv = holder.findView(R.id.work_management_adp_title_tv);
		titleTv.setText(item.getMessage().getTitle());
		// Only an isRead equal to 0 gets the unread background; any other value is shown as read.
		if (item.getIsRead() == 0) {
			titleTv.setBackgroundResource(R.drawable.bg_message_title_unread);
		} else {
			titleTv.setBackgroundResource(R.drawable.bg_message_title_read);
		}

		TextView contentTv = holder.findView(R.id.work_management_adp_content_tv);
		contentTv.setText(item.getMessage().getContent());
	}
}
