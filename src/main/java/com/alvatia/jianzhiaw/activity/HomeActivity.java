/*
 * Runs the app's home screen: a ViewPager of four fragments (home, part-time jobs, messages,
 * profile) with a bottom tab row and a shared title bar that changes with each page. Tab taps move
 * the pager, and each page change first resets the title bar and tabs through resetTabs, then
 * applies that page's state and data reload through selectTab. A Baidu LocationClient fills in the
 * city, or the user picks one in LocationActivity, and both paths load that city's data through
 * loadCity. A broadcast receiver refreshes unread counts or logs out, and onStop/onRestart pause
 * and resume a location request that has not finished.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.HomeFragmentPagerAdapter;
import com.alvatia.jianzhiaw.fragment.HomeFragment;
import com.alvatia.jianzhiaw.fragment.MessagesFragment;
import com.alvatia.jianzhiaw.fragment.MyFragment;
import com.alvatia.jianzhiaw.fragment.PartTimeFragment;
import com.alvatia.jianzhiaw.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Activity
 */
public class HomeActivity extends FragmentActivity {

	private RelativeLayout titleBar;
	private ImageView backIcon;
	private ImageView moreIcon;
	private TextView areaText;
	private TextView operateText;
	private TextView titleText;

	private ViewPager pager;

	private TextView homeTab;
	private TextView partTimeTab;
	private TextView messagesTab;
	private TextView myTab;
	/**
	 * Holds the history and favorites entries. It is dismissed on tab change, on back and in
	 * onStop.
	 */
	private PopupWindow morePopup;

	private PartTimeFragment partTimeFragment;
	private MessagesFragment messagesFragment;
	private MyFragment myFragment;

	private LocationClient locationClient;
	/** Set when onStop stopped the client before its first fix, so onRestart asks again. */
	private boolean locationPending;
	private MyBroadcastReceiver receiver;

	/**
	 * Time in ms of the last back press that showed the exit toast. At 0, the first press always
	 * shows the toast.
	 */
	private long lastBackTime = 0;

	/**
	 * Shared by the title views and the popup entries, so it must exist before initPopupMenu runs.
	 */
	private TitleClickListener titleClickListener;
	HomeFragment homeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		initTitleBar();
		loadHomeData();
		// Must run after initTitleBar, because the popup entries get titleClickListener, which is
		// still null before initTitleBar creates it.
		initPopupMenu();
		initContent();
		// Location starts only after initContent, so a fix can write into areaText and the
		// fragments already exist.
		initLocation();
		loadMessages();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.common_title_rl);

		backIcon = (ImageView) findViewById(R.id.common_lyt_back_iv);
		areaText = (TextView) findViewById(R.id.common_lyt_area_tv);
		titleText = (TextView) findViewById(R.id.common_lyt_title_tv);
		operateText = (TextView) findViewById(R.id.common_lyt_operate_tv);
		moreIcon = (ImageView) findViewById(R.id.common_lyt_more_iv);

		// Same title state that selectTab(0) sets, so the home page looks right before any page
		// change fires.
		backIcon.setVisibility(View.GONE);
		areaText.setVisibility(View.VISIBLE);
		operateText.setVisibility(View.VISIBLE);
		titleText.setText("八戒兼职");
		operateText.setText("抢职位");

		titleClickListener = new TitleClickListener();
		backIcon.setOnClickListener(titleClickListener);
		areaText.setOnClickListener(titleClickListener);
		operateText.setOnClickListener(titleClickListener);
		moreIcon.setOnClickListener(titleClickListener);
	}

	/**
	 * 初始化视图
	 */
	private void initContent() {
		// 注册广播
		receiver = new MyBroadcastReceiver();
		// Registered here and unregistered in onDestroy. The two action strings must match those
		// tested in MyBroadcastReceiver.onReceive.
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast.updatemessagecount");
		filter.addAction("broadcast.exit");
		registerReceiver(receiver, filter);

		// The list order defines the page indices used by selectTab and TabClickListener: 0 home,
		// 1 part-time, 2 messages, 3 profile.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		homeFragment = new HomeFragment();
		 partTimeFragment = new PartTimeFragment();
		messagesFragment = new MessagesFragment();
		myFragment = new MyFragment();
		fragmentList.add(homeFragment);
		fragmentList.add(partTimeFragment);
		fragmentList.add(messagesFragment);
		fragmentList.add(myFragment);
		
		pager = (ViewPager) findViewById(R.id.home_aty_content_vp);
		pager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		pager.setOnPageChangeListener(new PageChangeListener());
		// With four pages, a limit of 3 keeps every fragment alive, so selectTab can call into any
		// fragment directly.
		pager.setOffscreenPageLimit(3);
		homeTab = (TextView) findViewById(R.id.home_aty_home_tv);
		messagesTab = (TextView) findViewById(R.id.home_aty_messages_tv);
		partTimeTab = (TextView) findViewById(R.id.home_aty_part_time_tv);
		myTab = (TextView) findViewById(R.id.home_aty_my_tv);

		TabClickListener tabClickListener = new TabClickListener();
		homeTab.setOnClickListener(tabClickListener);
		messagesTab.setOnClickListener(tabClickListener);
		partTimeTab.setOnClickListener(tabClickListener);
		myTab.setOnClickListener(tabClickListener);
		// Assigns the field to itself, leaving it unchanged.
		setMessagesTab(messagesTab);
		// The badge sits at the top centre of the messages tab, shifted 15 px on its left margin.
		// It is hidden on every page change by selectTab.
		badgeView = new BadgeView(this);
		badgeView.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		badgeView.setBadgeMargin(15, 0, 0, 0);
		badgeView.setTargetView(messagesTab);
	}

	BadgeView badgeView;

	/**
	 * 初始化菜单
	 */
	private void initPopupMenu() {
		View menu = getLayoutInflater().inflate(R.layout.popupwindow_more, null);
		morePopup = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		morePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));// 点击外部可以取消
		morePopup.setOutsideTouchable(true);

		View historyText = menu.findViewById(R.id.popup_lyt_history_tv);
		historyText.setOnClickListener(titleClickListener);
		View favoritesText = menu.findViewById(R.id.popup_lyt_my_favorites_tv);
		favoritesText.setOnClickListener(titleClickListener);
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {

		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Asks for a fix every 5000 ms, but LocationReceiver stops the client after the first
		// callback, so in practice one fix is used.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationReceiver());
		locationClient.start();
		// start() alone only begins the periodic scans, and requestLocation() asks for a fix right
		// away.
		locationClient.requestLocation();
	}

	private void loadCity(String city) {
		// Used both for an automatic fix and for a city picked in LocationActivity (request code
		// 1).
		new AreaSelectTask(this, this).execute(city);
	}

	/**
	 * 重设Tab
	 */
	private void resetTabs() {
		// Undoes every page's changes so that selectTab only needs to switch on the new page's
		// parts: shows the title bar that page 3 hides, dismisses the popup, and unchecks the
		// part-time filter boxes.
		titleBar.setVisibility(View.VISIBLE);
		if(morePopup.isShowing()){
			morePopup.dismiss();
		}
		CheckBox areaCheckBox = partTimeFragment.getAreaCheckBox();
		CheckBox typeCheckBox = partTimeFragment.getTypeCheckBox();
		CheckBox sortCheckBox = partTimeFragment.getSortCheckBox();
		if (areaCheckBox.isChecked()) {
			areaCheckBox.setChecked(false);
		}
		if (typeCheckBox.isChecked()) {
			typeCheckBox.setChecked(false);
		}
		if (sortCheckBox.isChecked()) {
			sortCheckBox.setChecked(false);
		}
		// Hides all optional title views, so a page that does not re-show them (for example
		// areaText on pages 1–3) keeps them hidden.
		backIcon.setVisibility(View.GONE);
		areaText.setVisibility(View.GONE);
		operateText.setVisibility(View.GONE);
		moreIcon.setVisibility(View.GONE);
		titleText.setVisibility(View.VISIBLE);

		homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_home_unchecked, 0, 0);
		homeTab.setTextColor(getResources().getColor(R.color.gray));
		partTimeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_parttime_unchecked, 0, 0);
		partTimeTab.setTextColor(getResources().getColor(R.color.gray));
		messagesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_message_unchecked, 0, 0);
		messagesTab.setTextColor(getResources().getColor(R.color.gray));
		myTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_user_unchecked, 0, 0);
		myTab.setTextColor(getResources().getColor(R.color.gray));
	}

	/**
	 * 选择Tab
	 * 
	 * @param index
	 */
	private void selectTab(int index) {
		// Runs after resetTabs. Every page change hides the badge and reloads unread counts,
		// whichever page is chosen.
		badgeView.setVisibility(View.GONE);
		messagesFragment.loadUnreadCounts();
		switch (index) {
		case 0:
			backIcon.setVisibility(View.GONE);
			areaText.setVisibility(View.VISIBLE);
			operateText.setVisibility(View.VISIBLE);
			titleText.setText("八戒兼职");
			operateText.setText("抢职位");

			homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_home_checked, 0, 0);
			homeTab.setTextColor(getResources().getColor(R.color.orange));
			break;

		case 1:
			moreIcon.setVisibility(View.VISIBLE);
			moreIcon.setImageResource(R.drawable.btn_plus);
			titleText.setText("全部分类");

			partTimeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_parttime_checked, 0, 0);
			partTimeTab.setTextColor(getResources().getColor(R.color.orange));
			// Resets paging so the job list reloads from page 1 each time this tab is entered.
			partTimeFragment.page = 1;
			partTimeFragment.loadJobs();
			break;

		case 2:
			backIcon.setVisibility(View.GONE);
			titleText.setText("消息");

			messagesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_message_checked, 0, 0);
			messagesTab.setTextColor(getResources().getColor(R.color.orange));
			break;

		case 3:
			// Hides the whole title bar on the profile page. resetTabs shows it again on the next
			// page change.
			titleBar.setVisibility(View.GONE);
			backIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
			myTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_tab_user_checked, 0, 0);
			myTab.setTextColor(getResources().getColor(R.color.orange));
			myFragment.loadResume();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from LocationActivity (area tap or failed fix) and code 2 from
		// GrabJobActivity.
		switch (requestCode) {
		case 1:
			if (null != data) {
				areaText.setText(data.getStringExtra("city"));
				loadCity(areaText.getText().toString());
				break;
			}
			// With no result data, the method returns here without calling super.
			return;
		case 2:
			// Runs after GrabJobActivity returns, whatever its result code.
			homeFragment.checkProfileComplete();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		if (morePopup.isShowing()) {
			morePopup.dismiss();
		} else {
			// Needs two presses within 2000 ms to leave. With lastBackTime 0, a press at t=10000
			// shows the toast and stores 10000, and a press at 11500 (gap 1500) exits. A press at
			// 12500 (gap 2500) would show the toast again.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = System.currentTimeMillis();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onStop() {
		if (morePopup.isShowing()) {
			morePopup.dismiss();
		}
		// Stops a client that has not delivered its fix yet (LocationReceiver stops it on every
		// callback) and marks it so onRestart can resume it.
		if (locationClient.isStarted()) {
			locationClient.stop();
			locationPending = true;
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is cleared before restarting, so a second restart does not request again unless
		// onStop set it anew.
		if (locationPending) {
			locationPending = false;
			locationClient.start();
			locationClient.requestLocation();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver in initContent.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	public TextView getMessagesTab() {
		return messagesTab;
	}

	public void setMessagesTab(TextView messagesTab) {
		this.messagesTab = messagesTab;
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The "broadcast.updatemessagecount" action refreshes the messages fragment's unread
			// counts. The "broadcast.exit" action clears the saved token and closes this screen.
			if ("broadcast.updatemessagecount".equals(intent.getAction())) {
				messagesFragment.loadUnreadCounts();
			} else if ("broadcast.exit".equals(intent.getAction())) {
				App.saveToken(null);
				finish();
			}
		}
	}

	/**
	 * 加载首页数据
	 */
	public void loadHomeData() {
		new PhoneLoadTask(this, this).execute("");
	}

	/**
	 * 加载消息
	 */
	public void loadMessages() {
		new MessageCountTask(this, this).execute("");
	}

	/**
	 * ViewPager监听器
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reset must come before select, because selectTab assumes the neutral state resetTabs
			// leaves.
			resetTabs();
			selectTab(position);
		}
	}

	private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// An id not in the switch leaves index at 0, which goes to the home page.
			int index = 0;
			switch (view.getId()) {
			case R.id.home_aty_home_tv:
				index = 0;
				break;

			case R.id.home_aty_part_time_tv:
				index = 1;
				break;

			case R.id.home_aty_messages_tv:
				index = 2;
				break;

			case R.id.home_aty_my_tv:
				index = 3;
				break;

			default:
				break;
			}
			// Changing the page makes the pager call PageChangeListener.onPageSelected, which
			// updates the title and tabs.
			pager.setCurrentItem(index, true);
		}
	}

	/**
	 * 点击监听
	 */
	private class TitleClickListener implements View.OnClickListener {
		/**
		 * One Intent is reused for every launch. setClass replaces the target, but the "city"
		 * extra added for LocationActivity stays on it for later launches.
		 */
		Intent intent = new Intent();

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.common_lyt_back_iv:
				onBackPressed();
				return;

			case R.id.common_lyt_area_tv:
				intent.setClass(HomeActivity.this, LocationActivity.class);
				// Passes the shown city to the picker, whose result comes back under request code
				// 1.
				intent.putExtra("city", areaText.getText().toString());
				startActivityForResult(intent, 1);
				return;

			case R.id.common_lyt_operate_tv:
				intent.setClass(HomeActivity.this, GrabJobActivity.class);
				// Code 2 makes onActivityResult call homeFragment.checkProfileComplete when this
				// returns.
				startActivityForResult(intent, 2);
				return;

			case R.id.common_lyt_more_iv:
				if(!morePopup.isShowing()){
					// Placed below moreIcon, offset by the two popu_margin dimensions. The guard
					// stops a second show while it is open.
					morePopup.showAsDropDown(moreIcon, getResources().getDimensionPixelSize(R.dimen.popu_margin_horizontal), getResources().getDimensionPixelSize(R.dimen.popu_margin_vertical));
				}
				return;

			case R.id.popup_lyt_history_tv:
				intent.setClass(HomeActivity.this, BrowsingHistoryActivity.class);
				break;

			case R.id.popup_lyt_my_favorites_tv:
				intent.setClass(HomeActivity.this, MyFavoritesActivity.class);
				break;

			default:
				break;
			}
			// Only cases that break, such as the two popup entries, reach this plain launch. The
			// others return first.
			startActivity(intent);
		}
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// With no location or an empty city, stops the client and opens LocationActivity under
			// request code 1, so the user picks a city by hand.
			if (null == location || NullUtils.isEmpty(location.getCity())) {
				if (locationClient.isStarted()) {
					locationClient.stop();
				}
				startActivityForResult(new Intent(HomeActivity.this, LocationActivity.class), 1);
				return;
			}
			// Drops the trailing "市", e.g. "重庆市" becomes "重庆" and "乌鲁木齐市" becomes "乌鲁木齐".
			String cityString = location.getCity().replaceFirst("市$", "");
			areaText.setText(cityString);
			// Stops after the first usable fix, so the 5000 ms scan span does not keep reloading
			// the city.
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			loadCity(cityString);
		}
	}
}
