package com.alvatia.jianzhiaw.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final HomeFragment fragment;
	HomeTabCheckListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The list is emptied before either tab loads, so rows from the other tab never show in
		// between.
		this.fragment.jobs.clear();
		switch (checkedId) {
		case R.id.home_frg_like_rb:
			this.fragment.checkProfileComplete();
			break;
		case R.id.home_frg_new_rb:
			// The "new" tab always shows the list and hides the improve-info layout before
			// refreshing for the current city.
			this.fragment.listView.setVisibility(View.VISIBLE);
			this.fragment.improveInfoLayout.setVisibility(View.GONE);
			this.fragment.refreshJobs(App.getCurrentCityId());
			break;
		}
	}
}
