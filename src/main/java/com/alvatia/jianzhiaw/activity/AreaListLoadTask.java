/*
 * Fetches the area list for the current city and, when the server reports success, replaces the
 * contents of the résumé editing screen's areas list with the parsed Area entries. On failure it
 * shows the server message in a long toast and leaves the list untouched.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Area;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import org.json.JSONArray;

import java.io.IOException;

class AreaListLoadTask extends LoadingTask<Integer,Integer,JSONResult> {
	
	private final ResumeEditActivity activity;
	
    /**
     * 创建地区加载任务
     * @param activity 简历编辑主界面
     * @param context Android 上下文
     * @param messageId 异常提示信息
     */
	AreaListLoadTask(ResumeEditActivity activity,Context context, int messageId) {
		super(context, messageId);
		this.activity = activity;
	}

	@Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
            // 更新地区列表
            activity.areas.clear();
            // The list is cleared first, so entries from an earlier load don't remain. The same
            // list object is refilled in place rather than replaced.
            JSONArray array = result.getRecord().optJSONArray("areaList");
        	activity.areas.addAll(Area.listFromJSONArray(array, Area.class));
        } else {
            // 显示提示信息
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

	@Override
	protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
        // Only params[1] is sent; params[0] is not read. Callers must pass at least two values, or
        // this throws ArrayIndexOutOfBoundsException.
        return ServerApi.findAreas(App.getCurrentCityId(), params[1]);
	}

}
