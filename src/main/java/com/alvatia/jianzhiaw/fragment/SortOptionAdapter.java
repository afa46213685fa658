/*
 * Adapter for the sort option list. For each Sort row, ItemAdapter's bindHolder hook puts the
 * sort's value text into the single option text view. That text is all a row shows.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.config.ViewHolder;
import com.alvatia.jianzhiaw.domain.Sort;

import java.util.List;

class SortOptionAdapter extends ItemAdapter<Sort> {

	SortOptionAdapter(Context context, List<Sort> sorts, int itemLayout) {
		super(context, sorts, itemLayout);
	}

	@Override
	public void bindHolder(ViewHolder holder, Sort sort) {
		TextView optionTV = (TextView) holder.findView(R.id.option_adp_option_tv);
		optionTV.setText(sort.getValue());
	}

}
