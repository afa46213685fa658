/*
 * Submits a résumé for the activity's job on behalf of the current user's witkey. On success it
 * opens DeliverySuccessActivity and finishes the delivery screen; on failure it shows the server
 * message and the screen stays open.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 投递简历任务
 *
 */
class ResumeDeliverTask  extends LoadingTask<Long, Integer, JSONResult> {

	private final ResumeDeliveryActivity activity;
	/**
	 * 
	 * @param activity	投递简历主界面
	 * @param context	Android 上下文
	 * @param messageId	异常提示信息
	 */
	ResumeDeliverTask(ResumeDeliveryActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	/**
	 * The params are ignored; the job sid comes from the activity and the witkey sid from
	 * App.getCurrentUser(). A user with a witkey must therefore be set before this runs, or it
	 * throws NullPointerException.
	 */
	@Override
	protected JSONResult runTask(Long... params)
			throws HttpException, IOException, TaskResultException {
		 // 将任务对象提交给服务器
        return ServerApi.saveJobPluralist(activity.job.getSid(), App.getCurrentUser().getWitkey().getSid(), 3);
	}

	 @Override
	    protected void handleResult(JSONResult result) {
	        if (result.isSuccess()){
	            activity.startActivity(new Intent(activity,DeliverySuccessActivity.class));
	            // Finishing after the start removes the delivery screen, so the same résumé isn't
	            // delivered twice from it.
	            activity.finish();
	        }else {
	            Toast.makeText(activity,result.getMsg(),Toast.LENGTH_LONG).show();
	        }
	    }
}
