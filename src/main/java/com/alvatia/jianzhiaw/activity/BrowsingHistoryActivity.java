/*
 * Lists previously viewed jobs in a pull-to-refresh list that is filled by BrowsingHistoryTask.
 * The page field is shared state: pull-down resets it to 1, pull-up increments it, and
 * onJobsLoaded reads it to decide between replacing and appending and whether to allow further
 * pull-up. The list and adapter share one jobs list, so edits to it show after
 * notifyDataSetChanged. Tapping a row opens JobDetailsActivity for that job.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.BrowsingHistoryAdapter;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrowsingHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
	private LinearLayout emptyView;
	PullToRefreshListView listView;

	private List<WitkeyJobs> jobs;

	private BrowsingHistoryAdapter adapter;

	/**
	 * Counts from 1; page 1 means the next result replaces the list rather than extending it.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_browsing_history);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initViews();
		loadJobs();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("浏览历史");
	}

	private void initViews() {
		emptyView = (LinearLayout) findViewById(R.id.browsingHistory_no_record_ll);
		listView = (PullToRefreshListView) findViewById(R.id.browsingHistory_lv);
		listView.setEmptyView(emptyView);
		jobs = new ArrayList<WitkeyJobs>();
		adapter = new BrowsingHistoryAdapter(jobs);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	public void loadJobs() {

		new BrowsingHistoryTask(this, this, R.string.loading).execute("");
	}

	/**
	 * Expects a result holding a "jobPage" object with a "content" array and a "totalPages" count.
	 * If "jobPage" is missing, optJSONObject gives null and the chained call throws
	 * NullPointerException. On page 1 the old rows are cleared and the list scrolls to the top
	 * before the new rows are added.
	 */
	final void onJobsLoaded(JSONObject result) {
		if (page == 1) {
			jobs.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}
		jobs.addAll(WitkeyJobs.listFromJSONArray(result.optJSONObject("jobPage").optJSONArray("content"), WitkeyJobs.class));

		adapter.notifyDataSetChanged();

		// This ends the refresh spinner before the mode is reset below. For example, with
		// totalPages 3, page 2 gives 3 > 2, so mode is BOTH; page 3 gives 3 > 3 false, so only
		// pull-down stays enabled.
		listView.onRefreshComplete();

		// 还有下一页时允许上拉加载
		listView.setMode(result.optJSONObject("jobPage").optInt("totalPages") > page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadJobs();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before loading, so the next result is appended as that page.
		page++;
		loadJobs();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_lyt_back_iv:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extra is the Job held by the tapped WitkeyJobs entry, not the entry itself.
		Intent intent = new Intent();
		// 列表头部占一个位置
		intent.putExtra("job", jobs.get(position - 1).getJob());
		startActivity(intent.setClass(this, JobDetailsActivity.class));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// On returning to this screen the rows are redrawn from the current list without fetching
		// again.
		adapter.notifyDataSetChanged();
	}
}
