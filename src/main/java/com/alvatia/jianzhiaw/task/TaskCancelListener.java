/*
 * Connects the loading dialog's cancel event to the LoadingTask that owns it, so dismissing the
 * dialog cancels the task with interruption.
 */
package com.alvatia.jianzhiaw.task;

import android.content.DialogInterface;

/**
 * @description 任务取消时事件监听器
 * 
 */
class TaskCancelListener implements DialogInterface.OnCancelListener {

	final LoadingTask task;

	TaskCancelListener(LoadingTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.task.cancelTask();
	}
}
