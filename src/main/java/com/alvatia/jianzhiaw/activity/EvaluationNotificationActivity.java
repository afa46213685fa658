/*
 * Shows a paged, pull-to-refresh list of evaluation notifications. onResume resets to page 1 and
 * starts EvaluationNotificationLoadTask with the current page. showData, which package classes can
 * reach through doShowData, replaces the list on page 1 or appends to it otherwise, then turns
 * pulling from the end on or off based on the total page count. openContent, also reachable
 * through doOpenContent, starts an open task for one item. The contents list is shared with the
 * adapter, so showData changes it in place and then notifies the adapter.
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

import org.json.JSONObject;

/**
 * 
 * 评价通知页面.
 *
 */
public class EvaluationNotificationActivity extends BaseActivity {

	private ItemAdapter<Content> adapter;
	PullToRefreshListView listView;
	private LinearLayout emptyView;
	
	List<Content> contents;
	/**
	 * Page number sent to the load task. A value of 1 means the next result replaces the list
	 * instead of extending it.
	 */
	Integer page=1;
	
	// 供同包中的监听器和任务调用私有方法
	static void doOpenContent(EvaluationNotificationActivity activity, Content content){
		activity.openContent(content);
	}
	
	static void doShowData(EvaluationNotificationActivity activity, JSONObject jsonObject){
		activity.showData(jsonObject);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		this.setContentView(R.layout.activity_evaluation_notification);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title); 
		this.initTitleBar();
		initList();
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, including the first one after onCreate, from page 1 so a later
		// page is not appended twice.
		page = 1;
		loadData();
		super.onResume();
	}

	private void initTitleBar(){
		this.findViewById(R.id.common_lyt_back_iv).setOnClickListener(new EvaluationNotificationBackListener(this));
		TextView titleTv = (TextView) this.findViewById(R.id.common_lyt_title_tv);
		titleTv.setText("评价通知");
	}
	
	private void initList(){
		emptyView = (LinearLayout) this.findViewById(R.id.notification_no_record_ll);
		listView = (PullToRefreshListView) this.findViewById(R.id.evaluation_notification_aty_content_lv);	
		listView.setEmptyView(emptyView);
		
		contents = new ArrayList<Content>();
		
		adapter = new EvaluationNotificationAdapter(this, this, contents, R.layout.adapter_evaluation_notification);
		listView.setAdapter(adapter);
		
		// 设置监听器
		listView.setOnItemClickListener(new EvaluationNotificationItemClickListener(this));
		listView.setOnRefreshListener(new EvaluationNotificationRefreshListener(this));
		
	}
	
	final void loadData(){
		new EvaluationNotificationLoadTask(this, this, R.string.loading).execute(page);
	}
	
	void showData(JSONObject jsonObject){
		// On page 1 the list is cleared before adding, so a reload does not duplicate rows, and
		// the list scrolls back to the top.
		if (page == 1) {
			contents.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}
		contents.addAll(Content.listFromJSONArray(jsonObject.optJSONArray("content"), Content.class));

		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		// For example, with totalPages 3 and page 1 the mode becomes BOTH, so pulling from the end
		// is allowed. At page 3, or when totalPages is absent and optInt returns 0, only pulling
		// from the start remains.
		listView.setMode(jsonObject.optInt("totalPages") > page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

	}
	
	void openContent(Content content){
		new EvaluationNotificationOpenTask(this, this, R.string.loading, content).execute();	
	}
}
