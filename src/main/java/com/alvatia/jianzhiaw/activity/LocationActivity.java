/*
 * Lets the user pick a city, either from an area list loaded by LocationAreaLoadTask or from the
 * current position given by the Baidu location client. The client is configured and started at
 * creation. Its listener shows the located city name, or a not-yet-open notice, in cityTv, and
 * stops the client. Tapping cityTv returns the shown name as the "city" extra with RESULT_OK. Back
 * is refused with a toast unless the launching intent already holds a non-empty city.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.domain.Area;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity {

	private TextView cityTv;
	private PullToRefreshListView areaListView;

	ItemAdapter<Area> adapter;
	List<Area> areas;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_location);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		initTitleBar();

		initViews();

		initLocation();
	}

	private void initTitleBar() {
		ImageView closeIv = (ImageView) findViewById(R.id.common_lyt_back_iv);
		closeIv.setImageResource(R.drawable.btn_cross);
		// The icon becomes a cross but still routes to onBackPressed, so the same city check
		// applies.
		closeIv.setOnClickListener(new LocationClickListener());
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("选择城市");
	}

	private void initViews() {
		LocationClickListener clickListener = new LocationClickListener();
		cityTv = (TextView) findViewById(R.id.location_aty_city_tv);
		cityTv.setOnClickListener(clickListener);
		areaListView = (PullToRefreshListView) findViewById(R.id.location_aty_area_lv);
		areas = new ArrayList<Area>();
		adapter = new LocationAdapter(this, this, areas, R.layout.adapter_option);
		areaListView.setAdapter(adapter);
		areaListView.setOnItemClickListener(new LocationItemClickListener(this));
		// The area list loads at once and does not wait for a location fix.
		loadAreas();
	}

	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		// Asks for high accuracy in bd09ll coordinates with address data, which getCity in the
		// listener relies on. The 5000 ms scan span repeats requests until the listener stops the
		// client.
		option.setLocationMode(LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationResultListener());
		locationClient.start();
		locationClient.requestLocation();
	}

	private void loadAreas() {
		new LocationAreaLoadTask(this, this, R.string.loading).execute(1, 2);
	}

	@Override
	public void onBackPressed() {
		// Leaving is allowed only if the launching intent already has a non-empty "city" extra;
		// otherwise the toast shows and the screen stays.
		if (TextUtils.isEmpty(getIntent().getStringExtra("city"))) {
			Toast.makeText(this, "您必须选择一个城市", Toast.LENGTH_LONG).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// A city picked before the first fix leaves the client running.
		locationClient.stop();
		super.onDestroy();
	}

	public class LocationResultListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Both branches stop the client, so the first callback ends the periodic updates; stop
			// is only called while the client is still started.
			if (location == null || NullUtils.isEmpty(location.getCity())) {
				if (locationClient.isStarted()) {
					locationClient.stop();
				}
				cityTv.setText("该城市尚未开通");
				// No city to return: the label only shows the message.
				cityTv.setOnClickListener(null);
			} else {
				if (locationClient.isStarted()) {
					locationClient.stop();
				}
				// Drops the trailing "市", e.g. "重庆市" becomes "重庆" and "乌鲁木齐市" becomes "乌鲁木齐".
				String cityStr = location.getCity().replaceFirst("市$", "");
				cityTv.setText(cityStr);
			}
		}

	}

	private class LocationClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_lyt_back_iv:
				onBackPressed();
				break;
			case R.id.location_aty_city_tv:
				// Returns the located city that cityTv shows; with none located the label has no
				// listener.
				setResult(RESULT_OK, getIntent().putExtra("city", cityTv.getText().toString()));
				// setResult comes first so the caller receives RESULT_OK together with the intent
				// holding the city extra.
				finish();
				break;
			default:
				break;
			}
		}

	}
}
