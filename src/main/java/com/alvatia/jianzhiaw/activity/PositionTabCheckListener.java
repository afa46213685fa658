/*
 * Turns a tab selection into a new list query. For each of the four known tabs it clears the job
 * list, sets selectedTab and the status filter, passes the tab number to the adapter and refreshes
 * it. It then calls loadJobs for every id.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.RadioGroup;

import com.alvatia.jianzhiaw.R;

/**
 * 选择标签监听器
 */
class PositionTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final PositionManagementActivity activity;
	
	/**
	 * 创建监听器
	 * @param activity 管理界面
	 */
    PositionTabCheckListener(PositionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.positionManagement_todo_rb:
                // 待生效
                activity.jobs.clear();
                // The first three tabs all use status "4" and differ only by selectedTab (1, 2 or
                // 3), which the list request sends together with the status.
                activity.selectedTab = 1;
                activity.status = "4";
                activity.adapter.setJobStatus(1);
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.positionManagement_working_rb:
                // 已生效
                activity.jobs.clear();
                activity.selectedTab = 2;
                activity.status = "4";
                activity.adapter.setJobStatus(2);
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.positionManagement_done_rb:
                // 已结束
                activity.jobs.clear();
                activity.selectedTab = 3;
                activity.status = "4";
                activity.adapter.setJobStatus(3);
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.positionManagement_quitted_rb:
                // 已退出
                activity.jobs.clear();
                // The quit tab filters on two statuses at once, given as the comma-separated
                // string "5,6", and uses tab number 4.
                activity.status = "5,6";
                activity.selectedTab = 4;
                activity.adapter.setJobStatus(4);
                activity.adapter.notifyDataSetChanged();
                break;
            // An unknown id changes nothing here, but loadJobs below still runs with the previous
            // tab and status.
            default:
                break;
        }
        // The list has already been emptied and the adapter notified, so old rows vanish before
        // the new results arrive.
        activity.loadJobs();
    }
}
