/*
 * Lists job invitations a page at a time in a pull-to-refresh list. Each resume resets to page 1
 * and starts InvitationListTask. showInvitations merges a page's JSON into the contents list
 * behind the adapter. Item taps and refreshes go to their own listener classes, and
 * handleInvitationContent runs InvitationOpenTask for one invitation.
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

public class JobInvitationActivity extends BaseActivity {

	private ItemAdapter<Content> adapter;
	private LinearLayout noRecordLayout;
	PullToRefreshListView listView;
	Integer pageNo = 1;
	List<Content> contents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_job_invitation);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		initTitleBar();
		initViews();
	}

	@Override
	protected void onResume() {
		// 加载数据, from page 1 so a later page is not appended twice
		pageNo = 1;
		loadInvitations();
		super.onResume();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.common_lyt_title_tv)).setText("职位邀请");
	}

	private void initViews() {

		noRecordLayout = (LinearLayout) findViewById(R.id.jobInvitation_no_record_ll);
		listView = (PullToRefreshListView) findViewById(R.id.job_invitation_aty_content_lv);
		// While contents is empty, the list shows the no-record layout in its place.
		listView.setEmptyView(noRecordLayout);
		contents = new ArrayList<Content>();
		adapter = new InvitationAdapter(this, this, contents, R.layout.adapter_job_invitation);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InvitationItemClickListener(this));
		listView.setOnRefreshListener(new InvitationRefreshListener(this));
	}

	final void loadInvitations() {
		new InvitationListTask(this, this, R.string.loading).execute(pageNo);
	}

	void showInvitations(JSONObject jo) {
		// Page 1 replaces the current rows and scrolls to the top; any later page is appended
		// after the rows already shown.
		if (pageNo == 1) {
			contents.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}
		JSONArray jsonArray = jo.optJSONArray("content");
		List<Content> invitations = Content.listFromJSONArray(jsonArray, Content.class);
		contents.addAll(invitations);
		adapter.notifyDataSetChanged();
		// Ends the refresh indicator whether the load came from a pull or from onResume.
		listView.onRefreshComplete();
		// Pull-up stays enabled only while pages remain. With totalPages 3, pages 1 and 2 give
		// BOTH and page 3 gives PULL_FROM_START. A missing totalPages reads as 0, which also gives
		// PULL_FROM_START.
		listView.setMode(jo.optInt("totalPages") > pageNo ? PullToRefreshBase.Mode.BOTH
				: PullToRefreshBase.Mode.PULL_FROM_START);
	}

	void handleInvitationContent(Content content) {
		new InvitationOpenTask(this, this, R.string.loading, content).execute();
	}
}
