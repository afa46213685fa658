/*
 * Shows the user's delivery records in a pull-to-refresh list that is loaded page by page,
 * starting at 1. onCreate builds the views, starts the first load and only then wires the
 * listeners. Each load runs through DeliveryRecordTask and returns to onJobsLoaded, which replaces
 * the rows on page 1 and appends them on later pages. Pull-down and pull-up only adjust page
 * before loading again, and the radio group hands filtering to DeliveryRecordFilterListener, which
 * is given this activity. Tapping a row opens JobDetailsActivity for that row's job.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.DeliveryRecordAdapter;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryRecordActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**ListView*/
    PullToRefreshListView listView;
    /** 单选按钮组 */
    private RadioGroup menuGroup;
    /** 待审核 */
    private RadioButton waitPassRadio;
    /**审核通过*/
    private RadioButton passedRadio;
    /**审核未通过*/
    private RadioButton rejectedRadio;
    /**全部*/
    private RadioButton allRadio;

    private DeliveryRecordAdapter adapter;

    private List<WitkeyJobs> jobs;

    /**状态类型*/
    String status = "3";
    /**
     * 1-based page of the next load. Pull-down and a status change reset it to 1 and pull-up
     * adds 1; onJobsLoaded reads it to choose between replacing and appending.
     */
    int page = 1;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView, because Android
        // throws once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_delivery_record);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        initTitleBar();
        initViews();
        loadRecords();
        setListeners();
    }

    private void initTitleBar() {
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.common_lyt_title_tv);
        textView.setText("投递记录");
    }

    public void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.deliveryRecord_no_record_ll);
        listView = (PullToRefreshListView) findViewById(R.id.delivery_record_lv);
        // The empty view is shown in place of the list whenever the adapter has no rows, for
        // example before the first load returns.
        listView.setEmptyView(emptyView);
        menuGroup = (RadioGroup) findViewById(R.id.delivery_record_menu_rg);
        waitPassRadio = (RadioButton) findViewById(R.id.delivery_record_waitPass_rb);
        passedRadio = (RadioButton) findViewById(R.id.delivery_record_passed_rb);
        rejectedRadio = (RadioButton) findViewById(R.id.delivery_record_rejected_rb);
        allRadio = (RadioButton) findViewById(R.id.delivery_record_all_rb);
        jobs = new ArrayList<WitkeyJobs>();
        // The adapter holds this same list, so onJobsLoaded changes jobs in place and only has to
        // call notifyDataSetChanged. If jobs were reassigned, the adapter would keep showing the
        // old list.
        adapter = new DeliveryRecordAdapter(jobs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void loadRecords() {
        new DeliveryRecordTask(this, this, R.string.loading).execute("");
    }


    public void setListeners() {
        listView.setOnRefreshListener(this);
        menuGroup.setOnCheckedChangeListener(new DeliveryRecordFilterListener(this));
    }

    final void onJobsLoaded(JSONObject result) {
        // Page 1 means a fresh load, so the old rows are dropped and the list scrolls back to the
        // top before the new rows are added.
        if (page == 1) {
            jobs.clear();
            listView.getRefreshableView().smoothScrollToPosition(0);
        }
        // The response must carry a jobPage object. Without one, optJSONObject returns null and
        // the call made on it throws.
        jobs.addAll(WitkeyJobs.listFromJSONArray(result.optJSONObject("jobPage").optJSONArray("content"), WitkeyJobs.class));
        adapter.notifyDataSetChanged();
        // Ends the spinner that the pull gesture started, so that another pull can begin.
        listView.onRefreshComplete();
        // Pull-up stays enabled only while more pages exist. With totalPages 3, page 2 gives BOTH
        // and page 3 gives PULL_FROM_START, so the last page can only be refreshed from the top.
        listView.setMode(result.optJSONObject("jobPage").optInt("totalPages") > page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_lyt_back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Moving page forward before the load makes onJobsLoaded append the new rows instead of
        // replacing the list.
        page = page + 1;
        loadRecords();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent jobIntent = new Intent();
        // position counts one row ahead of the data, so position 1 maps to jobs index 0.
        jobIntent.putExtra("job", jobs.get(position - 1).getJob());
        startActivity(jobIntent.setClass(this, JobDetailsActivity.class));
    }
}
