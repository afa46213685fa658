/*
 * Marks a single message as read on the server, using the sid of the Content given to the
 * constructor. On success it sends the "broadcast.updatemessagecount" broadcast and then opens
 * MessageDetailActivity with that message attached. On failure it only shows the server message,
 * and the detail screen is not opened.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Content;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * 标记消息已读
 */
class MessageMarkReadTask extends LoadingTask<Long,Integer,JSONResult> {

	private final OfficialTeamActivity activity;
	/**
	 * The message to mark and display. It is fixed at construction and is used both for the
	 * request and for the detail screen.
	 */
	private final Content content;
	
	/**
	 * 创建任务
	 * @param activity	消息主界面
	 * @param context	Android 上下文
	 * @param messageId	异常提示信息
	 * @param content	消息
	 */
    MessageMarkReadTask(OfficialTeamActivity activity,Context context,int messageId,Content content) {
        super(context, messageId);
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
        	
            // 打开详情界面
        	activity.sendBroadcast(new Intent("broadcast.updatemessagecount"));
        	
            Intent intent = new Intent(activity,MessageDetailActivity.class);
            // putExtra accepts a Content here only because Content is Serializable or Parcelable.
            // The detail screen must read it back under the same "message" key.
            intent.putExtra("message", content);
            activity.startActivity(intent);  
        }
        else {
            // 显示提示信息
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected JSONResult runTask(Long... params) throws HttpException, IOException, TaskResultException {
        // The task's params are ignored; the sid always comes from the stored content.
        return ServerApi.updateMessageStatus(content.getSid());
    }
}
