/*
 * Shows job reminders as a paged pull-to-refresh list and reloads from page 1 each time the screen
 * resumes. JobRemindLoadTask is started with the current page number. showReminders takes a page's
 * JSON and fills the reminders list that the adapter reads. A tapped item reaches
 * handleReminderContent, which starts JobRemindOpenDetailTask.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.domain.Content;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobRemindActivity extends BaseActivity {

	private ItemAdapter<Content> adapter;
	private LinearLayout noRecordLayout;
	PullToRefreshListView listView;

	/**
	 * The page most recently requested. showReminders compares it with totalPages and treats 1 as
	 * a full reload.
	 */
	Integer pageNo = 1;
	List<Content> reminders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_job_remind);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
		initTitleBar();
		initViews();
	}

	@Override
	protected void onResume() {
		// 加载数据, from page 1 so a later page is not appended twice
		pageNo = 1;
		loadReminders();
		super.onResume();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(new RemindBackClickListener(this));
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("求职提醒");
	}

	private void initViews() {

		noRecordLayout = (LinearLayout) findViewById(R.id.jobRemind_no_record_ll);
		listView = (PullToRefreshListView) findViewById(R.id.job_remind_aty_content_lv);
		// An empty reminders list makes the list show jobRemind_no_record_ll instead.
		listView.setEmptyView(noRecordLayout);
		reminders = new ArrayList<Content>();
		adapter = new JobRemindAdapter(this, this, reminders, R.layout.adapter_job_remind);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new JobRemindItemClickListener(this));
		listView.setOnRefreshListener(new JobRemindRefreshListener(this));

	}

	final void loadReminders() {
		new JobRemindLoadTask(this, this, R.string.loading).execute(pageNo);
	}

	void showReminders(JSONObject jo) {
		// A first page discards earlier rows and scrolls back up, so resuming does not stack
		// duplicate rows.
		if (pageNo == 1) {
			reminders.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}
		JSONArray jsonArray = jo.optJSONArray("content");
		List<Content> list = Content.listFromJSONArray(jsonArray, Content.class);
		reminders.addAll(list);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		// For example, with totalPages 2, page 1 allows pulling from both ends to load more, while
		// page 2 leaves only pull-down refresh.
		listView.setMode(jo.optInt("totalPages") > pageNo ? PullToRefreshBase.Mode.BOTH
				: PullToRefreshBase.Mode.PULL_FROM_START);
	}

	void handleReminderContent(Content content) {
		new JobRemindOpenDetailTask(this, this, R.string.loading, content).execute();
	}

}
