/*
 * Asks the server to send a registration SMS code to the phone number given as params[0]. On
 * success it starts the activity's countdown timer; on failure it shows the server message.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 发送短信验证
 *
 */
class RegisterSmsTask extends LoadingTask<String,Integer,JSONResult> {

	private final RegisterActivity activity;
	/**
	 * 创建任务
	 * @param activity	发送短信主界面
	 * @param context	Android 上下文
	 * @param messageId	异常提示信息
	 */
	RegisterSmsTask(RegisterActivity activity, Context context,int messageId) {
		super(context, messageId);
		this.activity = activity;
		
	}

	@Override
	protected void handleResult(JSONResult result) {
		// The countdown starts only after the server accepts the request, so a refused send starts
		// no countdown.
		if (result.isSuccess()){
			//显示倒计时
			//获取成功
			this.activity.countDownTimer.start();
		} else {
            // 显示提示信息
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
		
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		// Only params[0] is read, so at least one value must be passed.
		return ServerApi.sendRegisterCode(params[0]);
	}

}
