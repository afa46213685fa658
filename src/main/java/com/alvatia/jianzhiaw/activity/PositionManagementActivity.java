/*
 * Lists the worker's jobs in a pull-to-refresh list under four status tabs. The activity is its
 * own back-click and refresh listener: pulling down resets page to 1, pulling up increments it,
 * and both load through PositionListLoadTask. That task is given this activity rather than the
 * page as an argument. onJobsLoaded reads the page of jobs from the nested jobPage object,
 * replacing the list on page 1 and appending otherwise. Tab changes go to
 * PositionTabCheckListener, and onRestart reapplies selectedTab to the adapter before reloading.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.adapter.PositionManagementAdapter;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 职位管理
 *
 */
public class PositionManagementActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView listView;

    private RadioGroup statusGroup;

    private RadioButton todoRb;
    private RadioButton workingRb;
    private RadioButton doneRb;
    private RadioButton quittedRb;

    List<WitkeyJobs> jobs;

    PositionManagementAdapter adapter;

    private LinearLayout emptyView;

    /**
     * Starting filter and tab, "4" and 1; both are package-visible, so classes given this activity
     * can read or change them.
     */
    String status = "4";
    int selectedTab = 1;
    /**
     * Current page, starting at 1; page 1 makes onJobsLoaded replace the list instead of
     * appending.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置titleBar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_position_management);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        //titlebar
        initTitleBar();
        //初始化控件
        initViews();
        // The first load runs after initViews because onJobsLoaded uses the list view and adapter
        // created there.
        loadJobs();
    }

    private void initTitleBar() {
        //返回
        findViewById(R.id.common_lyt_back_iv).setOnClickListener(this);
        //title
        TextView titleTv = (TextView) findViewById(R.id.common_lyt_title_tv);
        titleTv.setText("职位管理");
    }

    private void initViews() {
        //no record
        emptyView = (LinearLayout) findViewById(R.id.positionManagement_no_record_ll);
        //positionlist
        listView = (PullToRefreshListView) findViewById(R.id.positionManagement_lv);
        listView.setEmptyView(emptyView);
        //rg
        statusGroup = (RadioGroup) findViewById(R.id.positionManagement_rg);
        todoRb = (RadioButton) findViewById(R.id.positionManagement_todo_rb);
        workingRb = (RadioButton) findViewById(R.id.positionManagement_working_rb);
        doneRb = (RadioButton) findViewById(R.id.positionManagement_done_rb);
        quittedRb = (RadioButton) findViewById(R.id.positionManagement_quitted_rb);

        jobs = new ArrayList<WitkeyJobs>();
        adapter = new PositionManagementAdapter(jobs, this);
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);
        setListeners();
    }

    public void setListeners() {
        statusGroup.setOnCheckedChangeListener(new PositionTabCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.common_lyt_back_iv:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadJobs();
    }

    public void loadJobs() {
        // The task receives this activity as its owner and an empty string as its only argument.
        new PositionListLoadTask(this, this, R.string.loading).execute("");
    }

    final void onJobsLoaded(JSONObject result) {
        if (this.page == 1) {
            this.jobs.clear();
            listView.getRefreshableView().smoothScrollToPosition(0);
        }

        // Jobs come from jobPage.content, and jobPage.totalPages then decides whether pulling up
        // stays on: with totalPages 2, page 1 keeps BOTH and page 2 allows only pull-down.
        this.jobs.addAll(WitkeyJobs.listFromJSONArray(result.optJSONObject("jobPage").optJSONArray("content"), WitkeyJobs.class));
        adapter.notifyDataSetChanged();

        listView.onRefreshComplete();
        listView.setMode(result.optJSONObject("jobPage").optInt("totalPages") > this.page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before loading, so onJobsLoaded sees a page above 1 and appends rather than
        // replacing.
        this.page++;
        loadJobs();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reapplies the selected tab to the adapter and reloads from
        // page 1.
        adapter.setJobStatus(selectedTab);
        adapter.notifyDataSetChanged();
        this.page = 1;
        loadJobs();
    }

}
