/*
 * Runs a background job through AsyncTask and turns its outcome into either a success callback or
 * an error toast. Subclasses put the work in doInBack and the result handling in onSuccess.
 * doInBackground catches every exception from doInBack, sets a user message and the error flag,
 * and onPostExecute then picks onError or onSuccess on the UI thread. When the task is built with
 * a non-empty message, onPreExecute shows a cancelable progress dialog whose cancel also cancels
 * the task, and onPostExecute dismisses it.
 */
package com.rentalia.android.base.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpAuthException;
import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.HttpRefusedException;
import com.rentalia.android.base.exception.HttpServerException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.utils.NullUtils;

import java.io.IOException;

public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>{
	protected String message;
	protected Context context;
	protected ProgressDialog loadMask;
	/**
	 * Set only in doInBackground when doInBack throws, and read in onPostExecute to choose between
	 * onError and onSuccess.
	 */
	protected Boolean error = false;
	protected Boolean hasLoadMask = false;
	/**
	 * Stays -1 unless an HTTP auth, refusal or server exception supplies a status code.
	 */
	protected int httpStatusCode = -1;
	
	private static final String tag = BaseTask.class.getName();
	
	protected abstract Result doInBack(Params... params) throws HttpException, IOException, TaskResultException;
	protected abstract void onSuccess(Result result);
	
	/**
	 * Without a message hasLoadMask stays false, so no progress dialog is shown.
	 */
	public BaseTask(Context context){
		this.context = context;
	}
	public BaseTask(Context context, int resId){
		this.context = context;
		String message = this.context.getString(resId);
		// The dialog is used only when the resolved text passes NullUtils.isNotEmpty. The same
		// text is the dialog message until an error replaces it.
		hasLoadMask = NullUtils.isNotEmpty(message);
		this.message = message;
	}
	
	public BaseTask(Context context, String message){
		this.context = context;
		hasLoadMask = NullUtils.isNotEmpty(message);
		this.message = message;
	}
	
	@Override
	protected Result doInBackground(Params... params) {
		try{
			return doInBack(params);
		}catch(HttpAuthException e){
            // Each HTTP failure branch keeps the status code, replaces the message with a fixed
            // one that the error toast will show, and logs the request URL and parameters.
            httpStatusCode = e.getStatusCode();
			this.message = "你无权访问该页面。";
            Log.d(tag, e.getUrl());
            Log.d(tag, e.getParams().toString());
		}catch(HttpRefusedException e){
            httpStatusCode = e.getStatusCode();
            this.message = "服务器拒绝访问。";
            Log.d(tag, e.getUrl());
            Log.d(tag, e.getParams().toString());
        }catch(HttpServerException e){
            httpStatusCode = e.getStatusCode();
            this.message = "系统调用异常， 服务器返回代码：" + e.getStatusCode();
            Log.d(tag, e.getUrl());
            Log.d(tag, e.getParams().toString());
        }catch(IOException e){
			// If the task was cancelled, the failure is reported as aborted; otherwise it is
			// reported as a network error.
			this.message = this.isCancelled() ? "操作中止。" : "网络错误，请稍后再试。";
		}catch(Exception e){
			// Any other failure shows the exception's own message to the user.
			this.message = this.isCancelled() ? "操作中止。" : e.getMessage();
			e.printStackTrace();
		}
		// Reached only after a caught exception, because a normal return from doInBack leaves
		// error false.
		error = true;
		return null;
	}
	
    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(hasLoadMask){
            loadMask.dismiss();
        }
        if(error){
            this.onError();
        }else{
        	// A task that was cancelled after doInBack returned normally skips onSuccess.
        	if(!this.isCancelled())onSuccess(result);
        }
    }
    
    protected String getString(int resId){
    	return context.getString(resId);
    }
    
	protected void onError(){
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * If loadMask is already set, it is reused with the current message instead of a new dialog
	 * being created.
	 */
	protected void onPreExecute() {
		if(hasLoadMask){
			if(NullUtils.isNull(loadMask)){
				loadMask = ProgressDialog.show(context, null, message);
				// The back button cancels the dialog, which cancels the task through doCancel. A
				// touch outside the dialog does not.
				loadMask.setCancelable(true);
                loadMask.setCanceledOnTouchOutside(false);
				loadMask.setOnCancelListener(new DialogInterface.OnCancelListener(){
					@Override
					public void onCancel(DialogInterface dialog) {
						doCancel();
					}});
			}else{
				loadMask.setMessage(message);
				loadMask.show();
			}
		}
    }
    
    public void doCancel(){
    	// Passes true so the worker thread is interrupted, which can make a blocking read throw
    	// and end in the IOException branch.
    	this.cancel(true);
    }
    
    @Override
    public void onCancelled() {
    	// AsyncTask calls this instead of onPostExecute once the task is cancelled, so the user is
    	// told the operation stopped.
    	Toast.makeText(context, "操作中止。", Toast.LENGTH_LONG).show();
    }

}
