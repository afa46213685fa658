/*
 * Lists official-team content items in a pull-to-refresh list, loaded page by page through
 * MessagePageLoadTask. page is shared state: onResume resets it to 1 and loadContents passes it to
 * the task. onContentsLoaded replaces the list on page 1 and appends otherwise, then enables
 * pull-up only while more pages remain. Back, item-click and refresh handling live in separate
 * listener classes that receive this activity, and openDetail starts MessageMarkReadTask for a
 * tapped item.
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
 * 官方团队列表页
 *
 */
public class OfficialTeamActivity extends BaseActivity {

    PullToRefreshListView listView;

    private ItemAdapter<Content> adapter;

    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter keeps seeing every update.
     */
    List<Content> contents;

    private LinearLayout emptyView;

    Integer page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置titleBar
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_official_team);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_common_title);
        //titlebar
        initTitleBar();
        //初始化控件
        initViews();
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 each time the screen comes back, including its first display, so a
        // later page is not appended twice.
        page = 1;
        loadContents();

        super.onResume();
    }

    private void initTitleBar() {
        findViewById(R.id.common_lyt_back_iv)
                .setOnClickListener(new OfficialTeamBackListener(this));
        TextView title = (TextView) findViewById(R.id.common_lyt_title_tv);
        title.setText("官方团队");
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.official_team_aty_content_lv);
        emptyView = (LinearLayout) findViewById(R.id.officalTeam_no_record_ll);
        // The list shows this layout in place of rows whenever the adapter has no items.
        listView.setEmptyView(emptyView);
        contents = new ArrayList<Content>();
        adapter = new OfficialTeamAdapter(this, this, contents, R.layout.adapter_official_team);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OfficialTeamItemClickListener(this));
        listView.setOnRefreshListener(new OfficialTeamRefreshListener(this));
    }

    final void loadContents() {
        new MessagePageLoadTask(this, this, R.string.loading).execute(page);
    }

    void onContentsLoaded(JSONObject result) {
        if (this.page == 1) {
            // Page 1 means a fresh load, so old rows are dropped and the list scrolls to the top
            // before the new ones are added.
            this.contents.clear();
            listView.getRefreshableView().smoothScrollToPosition(0);
        }
        this.contents.addAll(Content.listFromJSONArray(result.optJSONArray("content"), Content.class));
        adapter.notifyDataSetChanged();

        listView.onRefreshComplete();
        // Pull-up stays on only while pages remain: with totalPages 3, page 1 or 2 gives BOTH and
        // page 3 gives PULL_FROM_START. A missing totalPages reads as 0 and also turns pull-up
        // off.
        listView.setMode(result.optInt("totalPages") > this.page ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    void openDetail(Content content) {
        new MessageMarkReadTask(this, this, R.string.loading, content).execute();
    }
}
