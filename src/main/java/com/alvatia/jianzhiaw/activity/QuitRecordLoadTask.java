/*
 * Loads one quit record by sid and fills the shared report-information screen with it. The title
 * becomes "退出工作", the headline names the hirer, and the company, job address, quit date, quit type
 * label and reason go into their views. On failure only the server message is shown and the views
 * keep their previous text.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.DateUtils;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.WitkeyJobs;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 加载离职记录
 *
 */
class QuitRecordLoadTask extends LoadingTask<Long,Integer,JSONResult> {

	private final ReportInformationActivity activity;
	
	/**
	 * 创建任务对象
	 * @param activity 填写界面
	 * @param context Android 上下文
	 * @param messageId 异常提示信息
	 */
    QuitRecordLoadTask(ReportInformationActivity activity,Context context,int messageId) {
        super(context, messageId);
        this.activity = activity;
    }
	
    @Override
    protected JSONResult runTask(Long... params) throws HttpException, IOException, TaskResultException {
        // params[0] is the record sid, so at least one value must be passed.
        return ServerApi.findJobPluralistBySid(params[0]);
    }

    @Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
        	// The record sits under the "jobPluraList" key of the result, not at the top level of
        	// the record.
        	WitkeyJobs witkeyJob = new WitkeyJobs(result.getRecord().optJSONObject("jobPluraList"));
        	((TextView)activity.findViewById(R.id.common_lyt_title_tv)).setText("退出工作");
        	// The hirer name is wrapped in a fixed phrase; a hirer named X gives "你被X退出". The same
        	// name also fills the company view.
        	activity.titleView.setText("你被"+witkeyJob.getHirer().getCname()+"退出");
        	activity.companyView.setText(witkeyJob.getHirer().getCname());
        	activity.addressView.setText(witkeyJob.getJob().getAddress());
        	// Only the date part of the quit time is shown, in yyyy-MM-dd form.
        	activity.timeView.setText(DateUtils.formatWithPattern(witkeyJob.getQuitTime(),"yyyy-MM-dd"));
        	activity.typeView.setText(witkeyJob.getQuitTypeLabel());
        	activity.contentView.setText(witkeyJob.getQuitReason());
        } 
        else {
            // 显示提示信息
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
