/*
 * Turns a radio choice on the delivery record screen into a comma-separated status filter on the
 * activity, then reloads the records from the first page.
 */
package com.alvatia.jianzhiaw.activity;

import android.widget.RadioGroup;

import com.alvatia.jianzhiaw.R;

/**
 * 投标记录过滤的监听器
 * 
 * 
 */
class DeliveryRecordFilterListener implements RadioGroup.OnCheckedChangeListener {

	final DeliveryRecordActivity activity;

	DeliveryRecordFilterListener(DeliveryRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {// 状态，5,6,7 失败 3 待通过，4 已通过
			case R.id.delivery_record_waitPass_rb:// 待通过
				activity.status = "3";
				break;
			case R.id.delivery_record_passed_rb:// 已通过
				activity.status = "4";
				break;
			case R.id.delivery_record_rejected_rb:// 未通过
				activity.status = "5,6,7";
				break;
			case R.id.delivery_record_all_rb:// 全部
				activity.status = "3,4,5,6,7";
				break;
			default:
				break;
		}
		// Paging resets to 1 so a new filter never continues from the old result's position. An
		// unknown id still reloads, using the previous status.
		activity.page = 1;
		activity.loadRecords();
	}
}
