/*
 * Loads the part-time type options for the key passed as params[0]. On success it refills the
 * fragment's types list behind an "all part-time" placeholder at index 0, notifies typeAdapter and
 * opens typePopup under typeCheckBox if it is not already open. On failure it toasts the server
 * message.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.PartTimeType;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class LoadTypesTask extends LoadingTask<String, Integer, JSONResult> {

	final PartTimeFragment fragment;
	
	LoadTypesTask(PartTimeFragment fragment, Context context, int messageId){
		super(context, messageId);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		return ServerApi.findParametersByType(params[0]);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if(result.isSuccess()){
			// Clearing first makes a repeated load replace the options instead of duplicating
			// them.
			fragment.types.clear();
			fragment.types.add(0, new PartTimeType(null, "全部兼职", null, null));
			fragment.types.addAll(PartTimeType.listFromJSONArray(result.getRecord().optJSONArray("parameterList"), PartTimeType.class));
			fragment.typeAdapter.notifyDataSetChanged();
			// Skipping an already open popup keeps a reload from showing it twice.
			if(!fragment.typePopup.isShowing()){
				fragment.typePopup.showAsDropDown(fragment.typeCheckBox);
			}
		}else{
			Toast.makeText(fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}

}
