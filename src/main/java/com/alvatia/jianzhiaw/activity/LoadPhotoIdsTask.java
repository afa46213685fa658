/*
 * Uploads the newly picked photo files in one request and pairs each returned id with the photo
 * view at the same position. Each paired view gets a long-press handler, the add button's
 * visibility follows the photo count, and photoUploadedResult goes back to the previous page.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

import org.json.JSONArray;

/**
 * 获取上传的图片id任务
 */
class LoadPhotoIdsTask extends LoadingTask<String, String, JSONResult> {

	final ResumeEditActivity activity;

	LoadPhotoIdsTask(ResumeEditActivity activity, Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			JSONArray photoIds = result.getRecord().optJSONArray("sid");
			// Id i goes to photoViews i, so ids must come back in upload order and there must be
			// no more ids than views; the id is stored as a Long tag, which DeletePhotoTask reads
			// later.
			for (int i = 0; i < photoIds.length(); i++) {
				activity.photoViews.get(i).setTag(photoIds.optLong(i));
				activity.photoViews.get(i).setOnLongClickListener(activity.new PhotoLongClickListener());

			}
			// Uploaded: the next pick sends and pairs only its own photos.
			activity.photoFiles.clear();
			activity.photoViews.clear();
			// photoCount is capped at 6: a count of 8 is stored as 6 and the add button is hidden.
			if (activity.photoCount >= 6) {
				activity.photoCount = 6;
				activity.addIv.setVisibility(View.GONE);
			} else {
				activity.addIv.setVisibility(View.VISIBLE);
			}
			activity.setResult(activity.photoUploadedResult, activity.intent);// 给上一页面返回值
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.uploadItems(activity.photoFiles);
	}

}
