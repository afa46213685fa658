/*
 * Shows a pull-to-refresh list of part-time jobs that can be filtered by area and type and sorted,
 * each chosen from a full-screen popup list anchored under one of three checkboxes. Checking one
 * box unchecks the other two. Area and type then start loading their options, and sort fills its
 * fixed options at once and shows its popup. Picking an option stores the choice, unchecks its
 * box, resets the page to 1 and reloads the jobs. The job list and its adapter are made in
 * onCreate, while the views, popups and option adapters are made in onCreateView, so a popup can
 * only be used after the view exists. The other lifecycle overrides only log and call super.
 */
package com.alvatia.jianzhiaw.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.activity.HomeActivity;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.domain.Area;
import com.alvatia.jianzhiaw.domain.Job;
import com.alvatia.jianzhiaw.domain.PartTimeType;
import com.alvatia.jianzhiaw.domain.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Suppresses the warnings for the deprecated FILL_PARENT, getDrawable and getColor calls used
 * below.
 */
@SuppressWarnings("deprecation")
public class PartTimeFragment extends Fragment {
	
	/**
	 * Set by casting getActivity() in onCreate; the loading tasks and popup inflation use it as
	 * their context.
	 */
	HomeActivity activity;
	
	PullToRefreshListView jobListView;
	private ItemAdapter<Job> jobAdapter;
	
	PopupWindow areaPopup;
	PopupWindow typePopup;
	private PopupWindow sortPopup;
	
	private List<Sort> sorts;
	List<Area> areas;
	List<PartTimeType> types;
	private List<Job> jobs;

	ItemAdapter<Area> areaAdapter;
	ItemAdapter<PartTimeType> typeAdapter;
	private ItemAdapter<Sort> sortAdapter;
	
	private LinearLayout noRecordLayout ;
	
	CheckBox areaCheckBox;
	CheckBox typeCheckBox;
	CheckBox sortCheckBox;
	
	/**
	 * Pages count from 1, and appendJobs treats page 1 as a fresh list rather than a next page.
	 */
	public Integer page = 1;
	Long areaId;
	/**
	 * Null until a type is picked, or when the picked type's code can't be parsed as an integer.
	 */
	private Integer typeCode;
	/**
	 * Starts as "createTime", the key shared by the first two sort options.
	 */
	String sortKey = "createTime";
	@Override
	public void onAttach(Activity activity) {
		Log.i("jobapp", this.getClass().getName() + " onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("jobapp", this.getClass().getName() + " onCreate");
		super.onCreate(savedInstanceState);
		// This list object is shared with the job adapter and later changed in place, so it must
		// not be replaced after the adapter is built.
		this.jobs = new ArrayList<Job>();
		this.activity = (HomeActivity) getActivity();
		this.jobAdapter = new JobAdapter(this.activity,this.jobs,R.layout.adapter_job);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("jobapp", this.getClass().getName() + " onCreateView");
		View contentView = inflater.inflate(R.layout.fragment_part_time, container, false);
		this.bindViews(contentView);
		this.setupPopups();
		return contentView;
	}
	
	private void bindViews(View contentView) {
		this.jobListView = (PullToRefreshListView)contentView.findViewById(R.id.part_time_frg_content_lv);
		this.noRecordLayout = (LinearLayout) contentView.findViewById(R.id.part_time_no_record_ll);
		// The no-record layout takes the list's place whenever the adapter has no rows.
		this.jobListView.setEmptyView(noRecordLayout);
		this.jobListView.setAdapter(jobAdapter);
		this.jobListView.setOnRefreshListener(new PullRefreshListener(this));
		this.jobListView.setOnItemClickListener(new JobItemClickListener(this));
		
		this.areaCheckBox = (CheckBox)contentView.findViewById(R.id.part_time_frg_area_cb);
		this.typeCheckBox = (CheckBox)contentView.findViewById(R.id.part_time_frg_type_cb);
		this.sortCheckBox = (CheckBox)contentView.findViewById(R.id.part_time_frg_sort_cb);
		
		// One listener serves all three boxes and picks its branch by view id.
		FilterCheckListener listener = new FilterCheckListener();
		this.areaCheckBox.setOnCheckedChangeListener(listener);
		this.typeCheckBox.setOnCheckedChangeListener(listener);
		this.sortCheckBox.setOnCheckedChangeListener(listener);
	}
	private void setupPopups() {
		OptionItemClickListener listener = new OptionItemClickListener();
		PopupCoverClickListener popupClickListener = new PopupCoverClickListener();
		// The area popup uses a different layout from the type and sort popups, which share
		// popupwindow_option2.
		View areaPopupView = this.activity.getLayoutInflater().inflate(R.layout.popupwindow_option, null);
		View typePopupView = this.activity.getLayoutInflater().inflate(R.layout.popupwindow_option2, null);
		View sortPopupView = this.activity.getLayoutInflater().inflate(R.layout.popupwindow_option2, null);
		// Each popup's cover view closes whichever popup is open.
		areaPopupView.findViewById(R.id.popup_lyt_cover_vw).setOnClickListener(popupClickListener);
		typePopupView.findViewById(R.id.popup_lyt_cover_vw).setOnClickListener(popupClickListener);
		sortPopupView.findViewById(R.id.popup_lyt_cover_vw).setOnClickListener(popupClickListener);
		// Each popup is focusable and fills the screen. Setting a transparent background and
		// outside touch lets a touch outside the popup dismiss it.
		this.areaPopup = new PopupWindow(areaPopupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		ListView areaListView = (ListView) areaPopupView.findViewById(R.id.popup_lyt_content_lv);
		this.areas = new ArrayList<Area>();
		this.areaAdapter = new AreaOptionAdapter(this.activity, this.areas, R.layout.adapter_option);
		// These tags are how OptionItemClickListener tells the three lists apart.
		areaListView.setTag("area");
		areaListView.setAdapter(this.areaAdapter);
		areaListView.setOnItemClickListener(listener);
		this.areaPopup.setOutsideTouchable(true);
		this.areaPopup.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
		this.areaPopup.setOnDismissListener(new AreaDismissListener(PartTimeFragment.this));
		this.typePopup = new PopupWindow(typePopupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		ListView typeListView = (ListView) typePopupView.findViewById(R.id.popup_lyt_content_lv);
		this.types = new ArrayList<PartTimeType>();
		this.typeAdapter = new TypeOptionAdapter(this.activity, this.types, R.layout.adapter_option);
		typeListView.setTag("type");
		typeListView.setAdapter(this.typeAdapter);
		typeListView.setOnItemClickListener(listener);
		this.typePopup.setOutsideTouchable(true);
		this.typePopup.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
		this.typePopup.setOnDismissListener(new TypeDismissListener(PartTimeFragment.this));
		this.sortPopup = new PopupWindow(sortPopupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		ListView sortListView = (ListView) sortPopupView.findViewById(R.id.popup_lyt_content_lv);
		this.sorts = new ArrayList<Sort>();
		this.sortAdapter = new SortOptionAdapter(this.activity, this.sorts, R.layout.adapter_option);
		sortListView.setTag("sort");
		sortListView.setAdapter(this.sortAdapter);
		sortListView.setOnItemClickListener(listener);
		this.sortPopup.setOutsideTouchable(true);
		this.sortPopup.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
		this.sortPopup.setOnDismissListener(new SortDismissListener(PartTimeFragment.this));
	}

	/**
	 * Only the page and the type code are handed to the task, and the type code may be null.
	 */
	public void loadJobs() {
		LoadJobsTask task = new LoadJobsTask(this,this.activity, R.string.loading);
		task.execute(this.page, typeCode);
	}
	void appendJobs(JSONObject record) {
		// Page 1 replaces the list and scrolls to the top; any later page is added after the rows
		// already shown.
		if (this.page == 1) {
			this.jobs.clear();
			this.jobListView.getRefreshableView().smoothScrollToPosition(0);
		}
		JSONArray employArray = record.optJSONArray("content");
		this.jobs.addAll(Job.listFromJSONArray(employArray, Job.class));
		this.jobAdapter.notifyDataSetChanged();
		this.jobListView.onRefreshComplete();
		// Pulling up to load more is allowed only while pages remain. For example, with totalPages
		// 3, page 1 gives BOTH and page 3 gives PULL_FROM_START. A missing totalPages reads as 0,
		// which gives PULL_FROM_START.
		this.jobListView.setMode(record.optInt("totalPages") > this.page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
	}
	public void loadAreas(){
		LoadAreasTask task = new LoadAreasTask(this,this.activity, R.string.loading);
		task.execute(1);
	}
	public void loadTypes(){
		LoadTypesTask task = new LoadTypesTask(this, this.activity, R.string.loading);
		task.execute("job-job_type");
	}
	
	/**
	 * The sort options are built here without a network call. Two of them share the key
	 * "createTime", so picking either one sorts the same way.
	 */
	public void showSortOptions() {
		this.sorts.clear();
		this.sorts.add(new Sort("createTime", "智能排序"));
		this.sorts.add(new Sort("createTime", "发布时间"));
		this.sorts.add(new Sort("startDate", "开始时间"));
		this.sortAdapter.notifyDataSetChanged();
		// The check stops an already open popup from being shown a second time.
		if (!this.sortPopup.isShowing()) {
			this.sortPopup.showAsDropDown(this.sortCheckBox);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("jobapp", this.getClass().getName() + " onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStart() {
		Log.i("jobapp", this.getClass().getName() + " onStart");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.i("jobapp", this.getClass().getName() + " onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("jobapp", this.getClass().getName() + " onPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		Log.i("jobapp", this.getClass().getName() + " onStop");
		super.onStop();
	}



	@Override
	public void onDestroyView() {
		Log.i("jobapp", this.getClass().getName() + " onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Log.i("jobapp", this.getClass().getName() + " onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Log.i("jobapp", this.getClass().getName() + " onDetach");
		super.onDetach();
	}
	
	public CheckBox getAreaCheckBox() {
		return areaCheckBox;
	}

	public CheckBox getTypeCheckBox() {
		return typeCheckBox;
	}

	public CheckBox getSortCheckBox() {
		return sortCheckBox;
	}

	/**
	 * Chooses a branch by the list's tag. After any branch, it always resets the page to 1 and
	 * reloads the jobs.
	 */
	private class OptionItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long idInView) {
			if ("area".equals(parent.getTag().toString())){
				Area area = (Area)parent.getItemAtPosition(position);
				areaCheckBox.setText(area.getCname());
				areaId = area.getSid();
				// Unchecking the box runs FilterCheckListener's unchecked branch, which turns the
				// text black again and dismisses the area popup.
				areaCheckBox.setChecked(false);
			} else if ("type".equals(parent.getTag().toString())){
				PartTimeType type = (PartTimeType) parent.getItemAtPosition(position);
				typeCheckBox.setText(type.getCname());
				// parseInt throws NumberFormatException both for a null code and for one that
				// isn't numeric, and both cases leave typeCode null.
				try{
					typeCode = Integer.parseInt(type.getCode());
				} catch (Exception e) {
					typeCode = null;
				}
				typeCheckBox.setChecked(false);
			}else if ("sort".equals(parent.getTag().toString())) {
				Sort sort = (Sort) parent.getItemAtPosition(position);
				sortKey = sort.getKey();
				sortCheckBox.setChecked(false);
				sortCheckBox.setText(sort.getValue());
			}
			page = 1;
			loadJobs();
		}
	}
	/**
	 * Any click on a cover view closes all three popups if they are showing.
	 */
	private class PopupCoverClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popup_lyt_cover_vw:
				if (areaPopup.isShowing()) {
					areaPopup.dismiss();
				}
				if (typePopup.isShowing()) {
					typePopup.dismiss();
				}
				if (sortPopup.isShowing()) {
					sortPopup.dismiss();
				}
				break;
			}
		}
	}
	/**
	 * Keeps at most one box checked. Unchecking the other two boxes fires this listener again for
	 * them, which closes their popups and turns their text black.
	 */
	private class FilterCheckListener implements CompoundButton.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.part_time_frg_area_cb:
				if (isChecked) {
					areaCheckBox.setTextColor(getResources().getColor(R.color.orange));
					// isChecked is true in this branch, so these calls uncheck the other two
					// boxes.
					typeCheckBox.setChecked(!isChecked);
					sortCheckBox.setChecked(!isChecked);
					loadAreas();
				} else {
					areaCheckBox.setTextColor(getResources().getColor(R.color.black));
					if (areaPopup.isShowing()) {
						areaPopup.dismiss();
					}
				}
				break;
			case R.id.part_time_frg_type_cb:
				if (isChecked) {
					typeCheckBox.setTextColor(getResources().getColor(R.color.orange));
					areaCheckBox.setChecked(!isChecked);
					sortCheckBox.setChecked(!isChecked);
					loadTypes();
				} else {
					typeCheckBox.setTextColor(getResources().getColor(R.color.black));
					if (typePopup.isShowing()) {
						typePopup.dismiss();
					}
				}
				break;
			case R.id.part_time_frg_sort_cb:
				if (isChecked) {
					sortCheckBox.setTextColor(getResources().getColor(R.color.orange));
					areaCheckBox.setChecked(!isChecked);
					typeCheckBox.setChecked(!isChecked);
					showSortOptions();
				} else {
					sortCheckBox.setTextColor(getResources().getColor(R.color.black));
					if (sortPopup.isShowing()) {
						sortPopup.dismiss();
					}
				}
				break;
			}
		}
		
	}
}
