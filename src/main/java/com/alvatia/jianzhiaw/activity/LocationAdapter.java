/*
 * Binds an Area to a single text row for LocationActivity's city list, showing only the area's
 * cname.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.Area;

import java.util.List;

class LocationAdapter extends ItemAdapter<Area> {

	private final LocationActivity activity;

	LocationAdapter(LocationActivity activity, Context context, List<Area> dataset, int resource) {
		super(context, dataset, resource);

		this.activity = activity;
	}

	@Override
	public void bindHolder(ViewHolder helper, Area area) {
		TextView optionText = (TextView) helper.findView(R.id.option_adp_option_tv);
		// Only the name is bound; the open flag is checked on tap by LocationItemClickListener,
		// not shown in the row.
		optionText.setText(area.getCname());
	}

}
