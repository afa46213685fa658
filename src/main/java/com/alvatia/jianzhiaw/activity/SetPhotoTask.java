package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 设置头像任务
 */
class SetPhotoTask extends LoadingTask<String, String, JSONResult> {

	final ImageView imageView;

	final ResumeEditActivity activity;

	SetPhotoTask(ResumeEditActivity activity, Context context, int messageId, ImageView imageView) {
		super(context, messageId);
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	protected void handleResult(JSONResult result) {
		// A failed upload shows the server's message and changes nothing else on screen.
		if (result.isSuccess()) {
			// With a bitmap, the preview is shown and photoUploadedResult is returned to the previous page.
			// Without one, the placeholder comes back and the server message is shown.
			if (NullUtils.isNotNull(activity.bitmap)) {
				imageView.setImageBitmap(activity.bitmap);
				activity.setResult(activity.photoUploadedResult, activity.intent);// 给上一页面返回值
			} else {
				imageView.setImageResource(R.drawable.img_addphotos);
				Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		// Uploads the file at imagePath, not the bitmap.
		return ServerApi.uploadAvatar(activity.imagePath);
	}

}
