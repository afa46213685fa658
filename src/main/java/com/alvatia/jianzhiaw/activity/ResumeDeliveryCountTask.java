/*
 * Checks how many résumé deliveries remain today. If the count is above zero it writes the count
 * into the activity's text and shows the delivery dialog; if not, it shows "无法投递". When the server
 * refuses, the message is logged and shown in a toast.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 查询剩余投递机会任务
 */
class ResumeDeliveryCountTask extends LoadingTask<Long, Integer, JSONResult> {

	private final ResumeDeliveryActivity activity;
	
	/**
	 * 创建任务
	 * @param activity	投递简历主界面
	 * @param context		Android 上下文
	 * @param messageId	异常提示信息
	 */
	ResumeDeliveryCountTask(ResumeDeliveryActivity activity, Context context, int messageId) {
		super(context, messageId);
        this.activity = activity;
	}

    @Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
            // optInt yields 0 when countChance is missing, so a missing count is treated as none
            // left.
            int countChance = result.getRecord().optInt("countChance");
            if(countChance > 0){
                // Html.fromHtml lets the count be coloured inside the sentence; for example, a
                // count of 2 renders "今天还剩2次投递职位的机会" with the 2 highlighted.
                activity.countText.setText(Html.fromHtml("今天还剩<font color='#ff6600'>"+countChance+"</font>次投递职位的机会"));
                // The dialog is shown only if it isn't already showing, so a repeated check
                // doesn't show it a second time.
                if(!activity.resumeDialog.isShowing())
                	activity.resumeDialog.show();
            }else{
                Toast.makeText(activity,"无法投递",Toast.LENGTH_LONG).show();
                }
        }
        else {
           	Log.d("msgtest",result.getMsg());
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
	}


	/**
	 * params[0] and params[1] are passed to the server in that order, so two values are needed.
	 */
	@Override
	protected JSONResult runTask(Long... params) throws HttpException, IOException, TaskResultException {
		 // 将任务对象提交给服务器
        return ServerApi.validateJobPluralist(params[0],params[1]);
	}
	
}
