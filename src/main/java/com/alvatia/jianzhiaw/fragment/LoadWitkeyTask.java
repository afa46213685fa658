/*
 * Fetches the signed-in user's own witkey profile for MyFragment and stores it in the fragment's
 * witkey field. The fragment then redraws its profile from that field. The string parameters are
 * never read, because runTask calls findOwnPluralist with no arguments.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.domain.Witkey;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class LoadWitkeyTask extends LoadingTask<String, String, JSONResult> {

	final MyFragment fragment;

	LoadWitkeyTask(MyFragment fragment, Context context, int messageId){
		super(context, messageId);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(String... params)
			throws HttpException, IOException, TaskResultException {
		return ServerApi.findOwnPluralist();
	}

	@Override
	protected void handleResult(JSONResult result) {
		// On failure the profile falls back to the witkey held by App.getCurrentUser() and the server
		// message is shown. refreshProfile runs in both cases.
		if(result.isSuccess()){
			// The witkey is built from the record's "pluralist" object; org.json's optJSONObject
			// gives null when that key is absent.
			fragment.witkey = new Witkey(result.getRecord().optJSONObject("pluralist"));
		}else{
			fragment.witkey = App.getCurrentUser().getWitkey();
			Toast.makeText(fragment.getActivity(), result.getMsg(), Toast.LENGTH_LONG).show();
		}
		fragment.refreshProfile();
	}

}
