package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 加载最新消息
 */
class MessagePageLoadTask extends LoadingTask<Integer, Integer, JSONResult> {

	/**
	 * Posts its result to this screen, which must still be alive when handleResult runs.
	 */
	private final OfficialTeamActivity activity;

	/**
	 * 创建任务
	 * @param activity 主界面
	 * @param context	Android 上下文
	 * @param messageId	异常提示信息
	 */
    MessagePageLoadTask(OfficialTeamActivity activity, Context context, int messageId) {
        super(context, messageId);
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
        	// optJSONObject returns null when "messagePage" is missing or not an object, so
        	// onContentsLoaded may receive null.
        	activity.onContentsLoaded(result.getRecord().optJSONObject("messagePage"));
        } 
        else {
            // 显示提示信息
            // A refused page is not shown: the pull ends and a pulled-up page number goes back.
            activity.page = Math.max(1, activity.page - 1);
            activity.listView.onRefreshComplete();
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
        // params[0] is the page to fetch, and at least one value is required. App.getCurrentUser() and
        // its witkey must be set, and they are read off the UI thread.
        return ServerApi.findMessages(params[0],Constants.limit,App.getCurrentUser().getWitkey().getSid(),2,Constants.clientType,1,null,"DESC");
    }
}
