/*
 * Shows work items in a pull-to-refresh list backed by the items list. onCreate sets up the custom
 * title bar and the list, and onResume loads page 1 through WorkManagementLoadTask. showPage
 * merges each returned page into items and sets which pulls are allowed. Refresh, item taps and
 * back are handled by companion listener classes, and openContent starts WorkManagementOpenTask
 * for a chosen item.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.domain.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @description 工作管理Activity
 * 
 */
public class WorkManagementActivity extends BaseActivity {

	Integer page = 1;

	/**
	 * items is the same list the adapter holds, so showPage changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	List<Content> items;

	private LinearLayout emptyView;
	PullToRefreshListView listView;

	private ItemAdapter<Content> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
		// custom title layout cannot be applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_work_management);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_common_title);
		this.initTitleBar();
		this.initViews();
	}

	@Override
	protected void onResume() {
		// Reloads from page 1 on every resume, so returning from another screen refreshes the list
		// without appending a later page twice.
		this.page = 1;
		this.loadData();
		super.onResume();
	}

	private void initTitleBar() {
		View backBtn = this.findViewById(R.id.common_lyt_back_iv);
		backBtn.setOnClickListener(new WorkManagementBackListener(this));
		TextView titleView = (TextView) this
				.findViewById(R.id.common_lyt_title_tv);
		titleView.setText("工作管理");
	}

	private void initViews() {
		this.emptyView = (LinearLayout) this
				.findViewById(R.id.workManagement_no_record_ll);
		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.work_management_aty_content_lv);
		// The list shows emptyView while the adapter has no rows.
		this.listView.setEmptyView(this.emptyView);
		this.items = new ArrayList<Content>();
		this.adapter = new WorkManagementAdapter(this, this, this.items,
				R.layout.adapter_work_management);
		this.listView.setAdapter(this.adapter);
		this.listView
				.setOnItemClickListener(new WorkManagementItemClickListener(this));
		this.listView
				.setOnRefreshListener(new WorkManagementRefreshListener(this));
	}

	final void loadData() {
		new WorkManagementLoadTask(this, this, R.string.loading)
				.execute(this.page);
	}

	void showPage(JSONObject jo) {
		// Page 1 replaces the list and scrolls to the top; later pages append to it.
		if (this.page == 1) {
			this.items.clear();
			this.listView.getRefreshableView().smoothScrollToPosition(0);
		}
		this.items.addAll(Content.listFromJSONArray(jo.optJSONArray("content"),
				Content.class));
		this.adapter.notifyDataSetChanged();
		this.listView.onRefreshComplete();
		// Pull-up stays enabled only while more pages remain: totalPages 3 with page 3 leaves
		// pull-down only.
		this.listView
				.setMode(jo.optInt("totalPages") > this.page ? Mode.BOTH
						: Mode.PULL_FROM_START);
	}

	void openContent(Content content) {
		new WorkManagementOpenTask(this, this, R.string.loading, content)
				.execute();
	}
}
