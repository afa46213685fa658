/*
 * Tracks the favorites selection reported by FavoritesAdapter: a non-empty list becomes
 * activity.selectedJobs and turns the delete button on, and anything else turns it off.
 */
package com.alvatia.jianzhiaw.activity;

import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.FavoritesAdapter;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.List;

class MyFavoritesSelectionListener implements FavoritesAdapter.SelectionListener {

	private final MyFavoritesActivity activity;

	MyFavoritesSelectionListener(MyFavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(List<WitkeyJobs> items) {
		if (NullUtils.isNotEmpty(items)) {
			activity.selectedJobs = items;
			activity.deleteButton.setBackgroundResource(R.drawable.btn_delete_on);
		} else {
			activity.deleteButton.setBackgroundResource(R.drawable.btn_delete_off);
		}
	}

}
