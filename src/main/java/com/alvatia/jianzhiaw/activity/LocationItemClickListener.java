/*
 * Handles a tap in the city list: a closed area shows a fixed toast, and an open one returns its
 * name to the caller.
 */
package com.alvatia.jianzhiaw.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alvatia.jianzhiaw.domain.Area;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

	private final LocationActivity activity;

	LocationItemClickListener(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Area area = (Area) parent.getItemAtPosition(position);
		// open 0 shows the toast and keeps the screen; open 1 puts cname into the launching intent
		// as city, sets RESULT_OK and finishes; any other value does nothing.
		if (area.getOpen() == 0) {
			Toast.makeText(view.getContext(), "该城市暂未开通", Toast.LENGTH_LONG).show();
		} else if (area.getOpen() == 1) {
			Intent intent = activity.getIntent();
			intent.putExtra("city", area.getCname());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

}
