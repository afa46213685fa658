/*
 * Opens the tapped work management message by looking it up in the activity's items list.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvatia.jianzhiaw.domain.Content;

/**
 * 列表项点击
 * 
 * 
 */
class WorkManagementItemClickListener implements AdapterView.OnItemClickListener {

	final WorkManagementActivity activity;

	WorkManagementItemClickListener(WorkManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions run one ahead of indices, so position 1 reads items[0].
		Content content = activity.items.get(position - 1);
		activity.openContent(content);
	}
}
