/*
 * Base AsyncTask that wraps a subclass's runTask with an optional modal loading dialog and shared
 * error handling. doInBackground turns each exception into errorMessage and hasError and returns
 * null. onPostExecute then either shows that message in a toast, or checks the JSONResult error
 * code: for "401" it opens LoginActivity and finishes the calling activity, otherwise it passes
 * the result to handleResult. A cancel, from the dialog through TaskCancelListener or from
 * cancelTask, ends in onCancelled instead of onPostExecute.
 */
package com.alvatia.jianzhiaw.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpAuthException;
import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.HttpRefusedException;
import com.rentalia.android.base.exception.HttpServerException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.task.BaseTask;
import com.rentalia.android.base.utils.NullUtils;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.activity.LoginActivity;
import com.alvatia.jianzhiaw.domain.JSONResult;

import java.io.IOException;

public abstract class LoadingTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	/**
	 * The log tag is taken from BaseTask's class name, not from this class.
	 */
	private static final String tag = BaseTask.class.getName();
	protected Context context;
	protected Dialog loadingDialog;
	/**
	 * The constructor stores the loading message here. It is replaced whenever an exception is
	 * caught, and it is shown only when hasError is set.
	 */
	protected String errorMessage;
	/**
	 * Set to true only after one of the catch blocks in doInBackground.
	 */
	protected Boolean hasError = false;
	protected Boolean showDialog = false;
	/**
	 * Stays -1 unless an HTTP exception supplies a code; IOException and other exceptions leave it
	 * unchanged.
	 */
	protected int statusCode = -1;

	/**
	 * This constructor creates no dialog and leaves showDialog false, so loadingDialog is never
	 * touched.
	 */
	public LoadingTask(Context context) {
		this.context = context;
	}

	public LoadingTask(Context context, String loadingMessage) {
		this.context = context;
		createDialog(context);
		// The dialog is always created, but it is shown only when the message is non-empty.
		showDialog = NullUtils.isNotEmpty(loadingMessage);
		this.errorMessage = loadingMessage;
	}

	public LoadingTask(Context context, int loadingMessage) {
		// Resolves a string resource id such as R.string.loading to its text, then uses the String
		// constructor.
		this(context, context.getString(loadingMessage));
	}

	private void createDialog(Context context) {
		loadingDialog = new Dialog(this.context, R.style.LoadingDialog);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.animation_loading);
		layout.findViewById(R.id.loading_dlg_loading_iv).startAnimation(
				animation);
		loadingDialog.setContentView(layout);
		// Back cancels the dialog and, through the listener, the task. Touching outside the dialog
		// does not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnCancelListener(new TaskCancelListener(this));
	}

	@Override
	protected Result doInBackground(Params... params) {
		// A normal return leaves hasError false.
		try {
			// 具体任务由子类实现
			return runTask(params);
		} catch (HttpAuthException e) {
			statusCode = e.getStatusCode();
			errorMessage = "你无权访问该页面。";
			Log.d(tag, e.getUrl());
			Log.d(tag, e.getParams().toString());
		} catch (HttpRefusedException e) {
			statusCode = e.getStatusCode();
			errorMessage = "服务器拒绝访问。";
			Log.d(tag, e.getUrl());
			Log.d(tag, e.getParams().toString());
		} catch (HttpServerException e) {
			statusCode = e.getStatusCode();
			errorMessage = "系统调用异常， 服务器返回代码："
					+ e.getStatusCode();
			Log.d(tag, e.getUrl());
			Log.d(tag, e.getParams().toString());
		} catch (IOException e) {
			// cancel(true) can interrupt blocking I/O, so an IOException during cancellation is
			// reported as an abort rather than a network error.
			errorMessage = isCancelled() ? "操作中止。"
					: "网络错误，请稍后再试。";
		} catch (Exception e) {
			errorMessage = isCancelled() ? "操作中止。" : e
					.getMessage();
			e.printStackTrace();
		}
		// Reached only after a catch, so a null result never reaches handleResult.
		hasError = true;
		return null;
	}

	protected abstract Result runTask(Params... params)
			throws HttpException, IOException, TaskResultException;

	protected abstract void handleResult(Result result);

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (showDialog) {
			loadingDialog.dismiss();
		}
		if (hasError) {
			showError();
		} else if (!isCancelled()) {
			// The result is cast to JSONResult, and in the 401 branch context is cast to Activity.
			// Subclasses therefore need a JSONResult result and an Activity context.
			if("401".equals(((JSONResult)result).getErrCode())){
				Toast.makeText(context, "登录失效", Toast.LENGTH_LONG).show();
				context.startActivity(new Intent(context,LoginActivity.class));
				((Activity)context).finish();
			}else{
				handleResult(result);
			}
		}
	}

	protected void showError() {
		Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			loadingDialog.show();
		}
	}

	/**
	 * Passing true allows the background thread to be interrupted.
	 */
	public void cancelTask() {
		cancel(true);
	}

	@Override
	public void onCancelled() {
		// A cancel that did not come from the dialog's back key leaves the dialog showing.
		if (showDialog) {
			loadingDialog.dismiss();
		}
		// The toast is shown whether or not a dialog was used.
		Toast.makeText(context, "操作中止。", Toast.LENGTH_SHORT).show();
	}
}
