/*
 * Makes a click act like the back key on the report-information screen by calling its
 * onBackPressed.
 */
package com.alvatia.jianzhiaw.activity;

import android.view.View;

/**
 * 返回按钮事件监听器
 */
class ReportBackClickListener implements View.OnClickListener {

	private final ReportInformationActivity activity;
	
	/**
	 * 创建监听器
	 * @param activity	管理界面
	 */
    ReportBackClickListener(ReportInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
