package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.config.Constants;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

/**
 * Load page records task
 *
 */
class OtherJobLoadTask extends LoadingTask<Integer, Integer, JSONResult> {

    /**
     * The activity's job and company are read during the background fetch, so both must be set
     * before this task is executed.
     */
    private final OtherJobActivity activity;

    /**
     * Create task
     * @param activity Jobs activity
     * @param context Android context
     * @param messageId exception message id
     */
    OtherJobLoadTask(OtherJobActivity activity, Context context, int messageId) {
        super(context, messageId);
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONResult result) {
        if (result.isSuccess()){
            // The whole record goes to onJobsLoaded, which decides how a page is merged.
            activity.onJobsLoaded(result.getRecord());
        } else {
            // A refused page is not shown: the pull ends and a pulled-up page number goes back.
            activity.page = Math.max(1, activity.page - 1);
            activity.listView.onRefreshComplete();
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
        // params[0] is the page number. The current job's sid and the company's sid are both sent,
        // so neither may be null.
        return ServerApi.findJobsByHirer(params[0],Constants.limit,activity.job.getSid(),activity.company.getSid());
    }
}
