/*
 * Downloads one file over HTTP to a path supplied by a DownloadCallback, showing a dialog with a
 * progress bar, a size readout and a cancel button. The constructor builds that dialog, and
 * onPreExecute resets and shows it. doInBack streams the response to disk and publishes a
 * percentage; onProgressUpdate moves the bar and refreshes the text, and onSuccess or onError
 * closes the dialog. The cancel button only sets interceptFlag, which the copy loop checks between
 * reads. The callback's doCallback runs only if the download was not stopped.
 */
package com.rentalia.android.base.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.rentalia.android.base.http.HttpClient;
import com.rentalia.android.base.http.HttpResponse;
import com.rentalia.android.base.utils.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

public class DownloadTask extends BaseTask<DownloadCallback, Integer, Boolean>{
	private Dialog downloadDialog;
	/**
	 * Written by the dialog's button on the UI thread and read by the copy loop on the worker
	 * thread between reads.
	 */
	Boolean interceptFlag = false;//取消下载标志
	private HttpClient httpClient;
	private DownloadCallback downloadCallback;
	private ProgressBar progressBar;
	/**
	 * The byte count and total are written by doInBack and read by runnableUi to build the size
	 * text.
	 */
	int progressCount;
	long progressLength;
	TextView progressText;
	
	public DownloadTask(Context context, final HttpClient httpClient){
		// Uses the context-only constructor, so BaseTask shows no load mask and this class shows
		// its own dialog instead.
		super(context);
		this.httpClient = httpClient;
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(false);
		progressBar.setProgressDrawable(context.getResources().getDrawable(android.R.drawable.progress_horizontal));
		progressBar.setIndeterminateDrawable(context.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
		
		
		RelativeLayout root = new RelativeLayout(context);
		// The bar fills the width at 20 pixels high. The text is aligned right and pushed below
		// the bar by a matching 20-pixel top margin.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
		root.addView(progressBar, params);
		/***下载进度相对提示信息**/
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params.setMargins(0, 20, 0, 0);
		progressText = new TextView(context);
		progressText.setLayoutParams(params);
		root.addView(progressText);
		downloadDialog = new AlertDialog.Builder(context)
		                    .setView(root)
		                    .setTitle("文件下载中")
		                    .setPositiveButton("取消", new DialogInterface.OnClickListener(){
		                       @Override
		                       public void onClick(DialogInterface dialog, int which) {
		                            interceptFlag = true;
		                        }})
		                    .create();
	}
	
	private Runnable runnableUi = new  Runnable(){
	    @Override
	    public void run() {
	        progressText.setText(convertProgressString(progressCount, progressLength));
	    }
	};
	
	/**
	 * Created with the object, so it posts to the looper of the thread that built the task.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		interceptFlag = false;
		progressBar.setProgress(0);
		// Back cannot close the dialog, so the cancel button is the only way to stop the download
		// from the UI.
		downloadDialog.setCancelable(false);
		downloadDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		progressBar.setProgress(progress[0]);
		// runnableUi reads progressCount and progressLength when it runs, so the text shows the
		// latest totals rather than those of this particular update.
		handler.post(runnableUi);
	}

	@Override
	protected void onError() {
		super.onError();
		progressBar.setProgress(0);
		downloadDialog.dismiss();
	}
	
	@Override
	protected void onSuccess(Boolean success) {
		progressBar.setProgress(100);
		downloadDialog.dismiss();
		// A stopped download still ends here, because doInBack returns normally with false; the
		// flag keeps the callback from running.
		if(!interceptFlag){
			downloadCallback.doCallback();
		}
	}

	@Override
	protected Boolean doInBack(DownloadCallback... callbacks) throws HttpException, IOException, TaskResultException {
		// Only the first callback is used, and it is kept for onSuccess.
		downloadCallback = callbacks[0];
		HttpResponse httpResponse = httpClient.get(downloadCallback.getUrl(), downloadCallback.getParams());
		long length = httpResponse.getContentLength();
		InputStream inputStream = httpResponse.asStream();
		File file = new File(downloadCallback.getSavePath());
		Integer count = 0;
		Integer progress = -1;
		// If a plain file sits where the parent directory should be, it is removed so mkdirs can
		// create the directory.
		if(file.getParentFile().exists() && file.getParentFile().isFile()){
			file.getParentFile().delete();
		}
		file.getParentFile().mkdirs();
		OutputStream outStream = new FileOutputStream(file);
		try{
			byte[] buffer = new byte[1024];
			int len = 0;
			while (!interceptFlag) {
				len = inputStream.read(buffer);
				if(len == -1)break;
				outStream.write(buffer, 0, len);
				count += len;
				// Percentage of the content length so far. For example, 512000 of 1024000 bytes
				// gives 0.5 * 100 = 50.
				progress = (int) (((float)count / length) * 100);
				progressCount = count;
				progressLength = length;
				this.publishProgress(progress);
			}
			outStream.flush();
		}finally{
			try{
				outStream.close();
			}finally{
				inputStream.close();
			}
		}
		// True when the stream ran to its end, false when the cancel button stopped it.
		return !interceptFlag;
	}
	
    /**
     * 转化下载进度提示信息
     * </p>
     * @param progress
     * @param total
     * @return String
     */
    final String convertProgressString(int progress, long total){
        return convertSizeString(progress) + "/" + convertSizeString(total);
    }
    
    /**
     * 转化长度为易于阅读的字符串格式
     * </p>
     * @param size
     * @return String
     */
    private String convertSizeString(long size){
        String preText = "未知大小";
        // Sizes up to 1024 bytes, including zero or negative lengths, give the unknown-size text
        // instead of a number.
        if(size <= 1024){
            return preText;
        }
        String unit;
        float realSize = 0;
        // Below 1 MB the value is shown in KB, otherwise in MB, with two decimals: 1536 gives
        // 1.50KB and 3145728 gives 3.00MB.
        if(size < 1024 * 1024){
            realSize = (float)size/1024;
            unit = "KB";
        }else{
            realSize = (float)size/(1024 * 1024);
            unit = "MB";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(realSize) + unit;
    }

}
