package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 加载列表数据任务
 */
class PositionListLoadTask extends LoadingTask<String,String,JSONResult> {
	
	/**
	 * The request is built from the activity's status, tab and page.
	 */
	private final PositionManagementActivity activity;
	
	/**
	 * 创建任务对象
	 * @param activity 管理界面
	 * @param context		Android 上下文
	 * @param messageId	异常提示信息
	 */
	PositionListLoadTask(PositionManagementActivity activity, Context context, int messageId) {
        super(context, messageId);
        this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()){
            activity.onJobsLoaded(result.getRecord());
        } else {
            // A refused page is not shown: the pull ends and a pulled-up page number goes back.
            activity.page = Math.max(1, activity.page - 1);
            activity.listView.onRefreshComplete();
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		// Status, tab and page are read when the background fetch runs, not when the task is
		// created. The params are ignored.
		return ServerApi.findJobsByStatusAndTime(activity.status,activity.selectedTab,activity.page);
	}
	
}
