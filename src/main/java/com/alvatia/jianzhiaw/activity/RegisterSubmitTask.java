/*
 * Registers a new account from three string params. On success it builds a User from the record,
 * reports the registration to TalkingData, stores the user and the session token, adds the token
 * as a default "session-token" header on the shared HTTP client, and opens
 * ImproveInformationActivity with the phone number. On failure only the server message is shown.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.User;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 注册任务
 *
 */
class RegisterSubmitTask extends LoadingTask<String,Integer,JSONResult> {

	private final RegisterActivity activity;
	/**
	 * The phone number forwarded to the next screen. It comes from the constructor, not from the
	 * server reply.
	 */
	private final String phone;
	/**
	 * 创建任务
	 * @param activity	注册主界面
	 * @param context	Android 上下文
	 * @param messageId	异常提示信息
	 * @param phone		注册手机号
	 */
	RegisterSubmitTask(RegisterActivity activity, Context context,int messageId,String phone) {
		super(context, messageId);
		this.activity = activity;
		this.phone = phone;
	}

	/**
	 * params must hold at least three values. They are passed in order as the first three register
	 * arguments, followed by the client type from Constants.
	 */
	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		//注册
		return ServerApi.register(params[0], params[1], params[2],Constants.clientType);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()){
			// The user is built from the result record, and its sid is sent as a string to
			// TalkingData's register event.
			User user = new User(result.getRecord());
            if (user!=null)
            	TalkingDataAppCpa.onRegister(user.getSid()+"");
            	
			// Order matters: the user is stored, then the witkey's session token is saved, and
			// only then is the header set from App.getToken(). This way later requests from the
			// shared client carry the new session.
			App.setUser(user);
			App.saveToken(user.getWitkey().getSessionToken());
			App.getHttpClient().getDefaultHeaders().put("session-token", App.getToken());
			
			//处理客户返回的数据，跳到完善资料页面
			Intent intent = new Intent(this.activity,ImproveInformationActivity.class);
			// The register screen is not finished, so going back from the next screen returns to
			// it.
			intent.putExtra("phone", phone);
			this.activity.startActivity(intent);
			
		}else{
			// 显示提示信息
            Toast.makeText(this.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
