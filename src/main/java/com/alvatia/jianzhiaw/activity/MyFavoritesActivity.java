/*
 * Lists the user's favourite jobs with pull-to-refresh paging and an edit mode for deleting
 * several at once. loadFavorites starts MyFavoritesLoadTask, and showFavorites applies a JSON page
 * to jobs, replacing the list on page 1 and appending to it otherwise. The title-bar button
 * toggles edit mode, which shows the bottom delete bar and makes row taps toggle checkboxes
 * instead of opening JobDetailsActivity. Deleting joins the sids in selectedJobs and passes them
 * to MyFavoritesDeleteTask, and both refresh directions clear the selection before loading.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.FavoritesAdapter;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFavoritesActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		OnRefreshListener2<ListView> {
	TextView editButton;
	private LinearLayout noRecordLayout;
	PullToRefreshListView listView;
	Button deleteButton;
	View bottomBar;

	List<WitkeyJobs> jobs;
	/**
	 * Jobs whose sids the delete button sends; it is emptied on entering edit mode and on every
	 * refresh.
	 */
	List<WitkeyJobs> selectedJobs;
	FavoritesAdapter adapter;

	int pageIndex = 1;
	/**
	 * While true, row taps toggle checkboxes and the bottom delete bar is visible; it starts false
	 * with the bar hidden.
	 */
	boolean editMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_my_favorites);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);

		initTitleBar();
		initViews();

		loadFavorites();
	}

	private void initTitleBar() {
		findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
		((TextView) this.findViewById(R.id.common_lyt_title_tv)).setText("我的收藏");

		editButton = (TextView) this.findViewById(R.id.common_lyt_operate_tv);
		editButton.setVisibility(View.VISIBLE);
		editButton.setText("编辑");
		editButton.setOnClickListener(this);
	}

	private void initViews() {
		noRecordLayout = (LinearLayout) findViewById(R.id.favorites_no_record_ll);
		listView = (PullToRefreshListView) this.findViewById(R.id.myFavorites_lv);
		listView.setEmptyView(noRecordLayout);
		bottomBar = this.findViewById(R.id.myFavorites_bottom_ll);
		deleteButton = (Button) this.findViewById(R.id.myFavorites_delete_btn);
		deleteButton.setOnClickListener(this);

		jobs = new ArrayList<WitkeyJobs>();
		selectedJobs = new ArrayList<WitkeyJobs>();
		// The selection listener gets this activity, so row selection can reach the activity's
		// state.
		adapter = new FavoritesAdapter(jobs, new MyFavoritesSelectionListener(this));
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	public void loadFavorites() {
		new MyFavoritesLoadTask(this, this, R.string.loading).execute("");
	}

	void showFavorites(JSONObject data) {
		if (pageIndex == 1) {
			jobs.clear();
			listView.getRefreshableView().smoothScrollToPosition(0);
		}

		jobs.addAll(WitkeyJobs.listFromJSONArray(data.optJSONObject("jobPage").optJSONArray("content"),
				WitkeyJobs.class));
		adapter.notifyDataSetChanged();

		listView.onRefreshComplete();
		
		// With totalPages 2, page 1 enables pulling both ways and page 2 allows only pull-down; a
		// missing totalPages counts as 0.
		listView.setMode(data.optJSONObject("jobPage").optInt("totalPages") > pageIndex ? Mode.BOTH
				: Mode.PULL_FROM_START);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_lyt_back_iv:
			MyFavoritesActivity.this.onBackPressed();
			break;
		case R.id.common_lyt_operate_tv:
			// With nothing loaded, edit mode cannot be entered and the toast is shown instead.
			if (jobs.size() == 0) {
				Toast.makeText(v.getContext(), "您还没有收藏任何兼职哟", Toast.LENGTH_LONG).show();
				break;
			}

			// Leaving edit mode hides the bar and restores the button text; entering it also
			// empties any earlier selection, so a new edit session starts unselected.
			if (editMode) {
				editMode = false;
				editButton.setText("编辑");
				deleteButton.setBackgroundResource(R.drawable.btn_delete_off);
				bottomBar.setVisibility(View.GONE);
			} else {
				editMode = true;
				editButton.setText("取消");
				selectedJobs.clear();
				deleteButton.setBackgroundResource(R.drawable.btn_delete_off);
				bottomBar.setVisibility(View.VISIBLE);
			}
			// The adapter has to be notified so every visible row redraws for the new mode.
			adapter.setEditMode(editMode);
			adapter.notifyDataSetChanged();
			break;
		case R.id.myFavorites_delete_btn:
			StringBuilder idBuilder = new StringBuilder();
			// The return ends the click handling before any delete task is started.
			if (selectedJobs.size() < 1) {
				Toast.makeText(v.getContext(), "您还没选择,请选择.", Toast.LENGTH_LONG).show();
				return;
			}

			// Builds a comma list with no trailing comma, for example sids 5 and 9 give "5,9" and
			// a single sid 5 gives "5".
			for (int i = 0; i < selectedJobs.size(); i++) {
				idBuilder.append(selectedJobs.get(i).getSid());
				if (i < selectedJobs.size() - 1) {
					idBuilder.append(",");
				}
			}

			deleteFavorites(idBuilder.toString());
			break;
		}
	}

	/**
	 * ids is the comma-separated sid string built in onClick.
	 */
	public void deleteFavorites(String ids) {
		new MyFavoritesDeleteTask(this, this, R.string.loading, ids).execute("");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A reload replaces or extends the rows, so the earlier selection is dropped and the
		// delete button shows its off image.
		selectedJobs.clear();
		deleteButton.setBackgroundResource(R.drawable.btn_delete_off);
		pageIndex = 1;

		loadFavorites();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		selectedJobs.clear();
		deleteButton.setBackgroundResource(R.drawable.btn_delete_off);
		pageIndex++;

		loadFavorites();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode a tap flips the row's checkbox rather than opening the job.
		if (editMode) {
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.myFavorites_item_check_cb);
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		} else {
			Intent intent = new Intent();
			// The code treats position 1 as the first job, so position 1 maps to jobs.get(0); the
			// extra carries the job inside the WitkeyJobs entry.
			intent.putExtra("job", jobs.get(position - 1).getJob());

			startActivity(intent.setClass(this, JobDetailsActivity.class));
		}
	}
}
