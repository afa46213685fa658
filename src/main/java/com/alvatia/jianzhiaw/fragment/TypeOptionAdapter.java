/*
 * Adapter for the part-time type option list. For each PartTimeType row, ItemAdapter's bindHolder
 * hook puts its Cname into the single option text view. That text is all a row shows.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.PartTimeType;

import java.util.List;

class TypeOptionAdapter extends ItemAdapter<PartTimeType> {

	TypeOptionAdapter(Context context, List<PartTimeType> types, int itemLayout) {
		super(context, types, itemLayout);
	}

	@Override
	public void bindHolder(ViewHolder holder, PartTimeType item) {
		TextView optionTV = (TextView) holder.findView(R.id.option_adp_option_tv);
		optionTV.setText(item.getCname());
	}

}
