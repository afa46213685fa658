/*
 * Adapter for the area option list. For each Area row, ItemAdapter's bindHolder hook puts the
 * area's Cname into the row's single option text view. That text is all a row shows.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.Area;

import java.util.List;

class AreaOptionAdapter extends ItemAdapter<Area> {

	AreaOptionAdapter(Context context, List<Area> areas, int itemLayout) {
		super(context, areas, itemLayout);
	}

	@Override
	public void bindHolder(ViewHolder holder, Area area) {
		TextView optionTV = (TextView) holder.findView(R.id.option_adp_option_tv);
		optionTV.setText(area.getCname());
	}

}
