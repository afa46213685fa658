/*
 * Shows a company's other job postings in a pull-to-refresh list. initViews reads the company and
 * job passed as Serializable intent extras, wires the adapter and listeners, and starts the first
 * OtherJobLoadTask for page 1. onJobsLoaded replaces the list on page 1, appends otherwise, and
 * allows pulling up only while totalPages exceeds page.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.ItemAdapter;
import com.alvatia.jianzhiaw.domain.Hirer;
import com.alvatia.jianzhiaw.domain.Job;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看企业的全部招聘岗位
 *
 */
public class OtherJobActivity extends BaseActivity {

    PullToRefreshListView listView;

    private ItemAdapter<Job> adapter;

    private List<Job> jobs;

    Hirer company;

    Job job;

    Integer page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置titleBar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_other_job);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        //titlebar
        initTitleBar();
        //初始化控件
        initViews();
    }

    private void initTitleBar() {
        //返回
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(new BackClickListener());
        //title
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        titleTv.setText("其他兼职");
    }

    private void initViews() {
        // getSerializableExtra returns null when the extra is absent, so company and job may be
        // null.
        company = (Hirer) getIntent().getSerializableExtra("company");
        job = (Job) getIntent().getSerializableExtra("job");

        listView = (PullToRefreshListView) findViewById(R.id.other_job_aty_content_lv);
        jobs = new ArrayList<Job>();
        adapter = new OtherJobAdapter(this, this, jobs, R.layout.adapter_job);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OtherJobRefreshListener(this));

        listView.setOnItemClickListener(new OtherJobItemClickListener(this));

        // Loading starts only here, once per onCreate, so returning to this screen keeps the rows
        // already shown.
        loadJobs();
    }

    public void loadJobs() {
        new OtherJobLoadTask(this, this, R.string.loading).execute(this.page);
    }

    final void onJobsLoaded(JSONObject result) {
        // Page 1 means a fresh load: old rows are dropped and the list scrolls to the top before
        // the new ones are added.
        if (this.page == 1) {
            this.jobs.clear();
            listView.getRefreshableView().smoothScrollToPosition(0);
        }

        this.jobs.addAll(Job.listFromJSONArray(result.optJSONArray("content"), Job.class));
        adapter.notifyDataSetChanged();

        listView.onRefreshComplete();
        // With totalPages 2, page 1 gives BOTH and page 2 allows only pull-down; a missing
        // totalPages reads as 0.
        listView.setMode(result.optInt("totalPages") > this.page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Back-icon handler; any other view id falls through unhandled.
     */
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_lyt_back_iv:
                    onBackPressed();
                    break;
            }
        }
    }
}
