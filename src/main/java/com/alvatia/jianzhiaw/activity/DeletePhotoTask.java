/*
 * Deletes one uploaded album photo on the server, then removes its view from the photo strip,
 * lowers the photo count and returns photoDeletedResult to the previous page. runTask sends the id
 * held in the view's tag; handleResult either updates the screen or shows the server's message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 删除相册中照片
 */
class DeletePhotoTask extends LoadingTask<String, String, JSONResult> {

	final ImageView imageView;

	final ResumeEditActivity activity;

	DeletePhotoTask(ResumeEditActivity activity, Context context, int messageId, ImageView imageView) {
		super(context, messageId);
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			activity.photoLayout.removeView(imageView);
			activity.photoCount--;
			// The add button stays hidden only while six or more photos remain; deleting from 6
			// leaves 5, so it shows again.
			if (activity.photoCount >= 6) {
				activity.addIv.setVisibility(View.GONE);
			} else {
				activity.addIv.setVisibility(View.VISIBLE);
			}
			activity.setResult(activity.photoDeletedResult, activity.intent);// 给上一页面返回值

		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// The tag must be a Long, as LoadPhotoIdsTask stores it with setTag(optLong), or the cast
		// fails.
		return ServerApi.deleteItem((Long) imageView.getTag());
	}

}
