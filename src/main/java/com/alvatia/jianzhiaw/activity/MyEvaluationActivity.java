/*
 * Shows a paged, pull-to-refresh list of jobs split into two tabs by a radio group, with one
 * adapter per tab over a single shared jobs list. Every load goes through loadEvaluations, which
 * starts MyEvaluationLoadTask, and showJobs applies a page of JSON results, replacing the list
 * when pageIndex is 1 and appending to it otherwise. Tab changes, pull-down and onRestart reset
 * pageIndex to 1, while pull-up increments it. filterMode records the current tab and picks which
 * adapter showJobs notifies.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.DoneEvaluationAdapter;
import com.alvatia.jianzhiaw.adapter.WaitEvaluationAdapter;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyEvaluationActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener,
		OnRefreshListener2<ListView> {

	private LinearLayout noRecordLayout;
	PullToRefreshListView listView;

	private List<WitkeyJobs> jobs;
	/**
	 * Both adapters wrap the same jobs list, so clearing or filling it changes whichever adapter
	 * is attached to the list view.
	 */
	private WaitEvaluationAdapter todoAdapter;
	private DoneEvaluationAdapter doneAdapter;

	/**
	 * 1-based number of the page being loaded; showJobs compares it with the server's totalPages
	 * to decide whether pull-up stays enabled.
	 */
	int pageIndex = 1;
	/**
	 * 0 for the to-do tab and 1 for the done tab, matching the adapter attached in
	 * onCheckedChanged; no other value is set.
	 */
	int filterMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The custom title feature has to be requested before setContentView, and its layout can
		// only be set afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_evaluation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		initTitleBar();
		initViews();

		loadEvaluations();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) this.findViewById(R.id.common_lyt_title_tv)).setText("商家评价");
	}

	private void initViews() {
		((RadioGroup) this.findViewById(R.id.myEvaluation_rg)).setOnCheckedChangeListener(this);
		
		jobs = new ArrayList<WitkeyJobs>();
		todoAdapter = new WaitEvaluationAdapter(jobs);
		doneAdapter = new DoneEvaluationAdapter(jobs);
		noRecordLayout = (LinearLayout) findViewById(R.id.myEvaluation_no_record_ll);
		listView = (PullToRefreshListView) this.findViewById(R.id.myEvaluation_lv);
		listView.setEmptyView(noRecordLayout);
		// The to-do adapter starts attached, which matches the initial filterMode of 0.
		listView.setAdapter(todoAdapter);
		listView.setOnRefreshListener(this);
	}

	/**
	 * 加载商家评价的职位
	 */
	public void loadEvaluations() {
		new MyEvaluationLoadTask(this, this, R.string.loading).execute("");
	}

	final void showJobs(JSONObject data) {
		// Page 1 replaces the list and scrolls to the top; any later page is appended below the
		// rows already shown.
		if (pageIndex == 1) {
			jobs.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}

		jobs.addAll(WitkeyJobs.listFromJSONArray(data.optJSONObject("jobPluralistPage").optJSONArray("content"),
				WitkeyJobs.class));
		if (filterMode == 0) {
			todoAdapter.notifyDataSetChanged();
		} else if (filterMode == 1) {
			doneAdapter.notifyDataSetChanged();
		}

		listView.onRefreshComplete();
		// Pull-up stays enabled only while more pages remain: with totalPages 3, page 1 or 2 gives
		// BOTH and page 3 gives PULL_FROM_START; a missing totalPages reads as 0 and also disables
		// pull-up.
		listView.setMode(data.optJSONObject("jobPluralistPage").optInt("totalPages") > pageIndex ? Mode.BOTH : Mode.PULL_FROM_START);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.myEvaluation_todo_rb:
			filterMode = 0;
			// Clearing the shared list before swapping adapters keeps the newly attached tab from
			// briefly drawing the other tab's rows.
			jobs.clear();
			listView.setAdapter(todoAdapter);
			break;
		case R.id.myEvaluation_done_rb:
			filterMode = 1;
			jobs.clear();
			listView.setAdapter(doneAdapter);
			break;
		}

		// A new tab starts from page 1.
		pageIndex = 1;
		loadEvaluations();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lyt_back_iv:
			MyEvaluationActivity.this.onBackPressed();
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 1;

		loadEvaluations();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Requests the next page; showJobs appends it because pageIndex is no longer 1.
		pageIndex++;

		loadEvaluations();
	}

	/**
	 * 回到页面时重新加载
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// Returning to this screen reloads the current tab from page 1.
		pageIndex = 1;
		loadEvaluations();
	}

}
