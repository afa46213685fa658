/*
 * Loads one employer report by sid and fills the shared report-information screen. It sets the
 * title "雇主举报", a headline naming the company, and the company, hirer address, report date, report
 * type label and details. On failure it only shows the server message and leaves the views as they
 * were.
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
import com.alvatia.jianzhiaw.domain.Report;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 加载举报信息任务
 */
class ReportLoadTask extends LoadingTask<Long,Integer,JSONResult> {

	private final ReportInformationActivity activity;
	
	/**
	 * 创建任务对象
	 * @param activity 填写界面
	 * @param context Android 上下文
	 * @param messageId 异常提示信息
	 */
    ReportLoadTask(ReportInformationActivity activity,Context context,int messageId) {
        super(context, messageId);
        this.activity = activity;
    }
	
    @Override
    protected JSONResult runTask(Long... params) throws HttpException, IOException, TaskResultException {
        // params[0] is the report sid, so at least one value must be passed.
        return ServerApi.findReportBySid(params[0]);
    }
    
    @Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
        	// The report is built directly from the result record, with no nested key.
        	Report report = new Report(result.getRecord());          
        	((TextView)activity.findViewById(R.id.common_lyt_title_tv)).setText("雇主举报");
        	// The company name is wrapped in a fixed phrase; a company named X reads "你被X举报". The
        	// same name also fills the company view.
        	activity.titleView.setText("你被"+report.getCname()+"举报");
        	activity.companyView.setText(report.getCname());
        	activity.addressView.setText(report.getHirerAddress());
        	// Only the date part of the creation time is shown, in yyyy-MM-dd form.
        	activity.timeView.setText(DateUtils.formatWithPattern(report.getCreateTime(),"yyyy-MM-dd"));
        	activity.typeView.setText(report.getReportTypeLabel());
        	activity.contentView.setText(report.getDetails());
        } 
        else {
            // 显示提示信息
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
