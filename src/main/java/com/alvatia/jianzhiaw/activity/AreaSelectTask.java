/*
 * Looks up an area by the name given as the first task parameter. On success, the first returned
 * record becomes an Area whose sid is stored as the app-wide city id, and then the home fragment
 * is refreshed. On failure, the server's message is shown in a long toast.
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

import java.io.IOException;

class AreaSelectTask extends LoadingTask<String, Integer, JSONResult> {

  final HomeActivity homeActivity;

  AreaSelectTask(HomeActivity homeActivity, Context context) {
    super(context);
    this.homeActivity = homeActivity;
  }

  @Override
  protected void handleResult(JSONResult result) {
    if (result.isSuccess()) {
      // Only the first record is used; any further matches are ignored.
      App.setCityId(new Area(result.getRecords().optJSONObject(0)).getSid());
      homeActivity.homeFragment.refresh();
    } else {
      Toast.makeText(homeActivity, result.getMsg(), Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected JSONResult runTask(String... params) throws HttpException, IOException,
      TaskResultException {
    return ServerApi.findAreaByCname(params[0], 2);
  }
}
