/*
 * Deletes the selected favorite jobs for MyFavoritesActivity. runTask sends the ids string given
 * to the constructor to ServerApi.deleteFavoriteJobs. handleResult shows the server message on
 * every outcome, and on success removes the selected jobs from the list, clears the selection and
 * resets the edit controls.
 */
package com.alvatia.jianzhiaw.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

class MyFavoritesDeleteTask extends LoadingTask<String, String, JSONResult> {

	private final MyFavoritesActivity activity;

	private final String ids;

	MyFavoritesDeleteTask(MyFavoritesActivity activity, Context context, int messageId, String ids) {
		super(context, messageId);

		this.activity = activity;
		this.ids = ids;
	}

	@Override
	protected void handleResult(JSONResult result) {
		Toast.makeText(activity, result.getMsg(), Toast.LENGTH_LONG).show();

		if (result.isSuccess()) {
			// Each entry of selectedJobs is removed from jobs by equality, one call per selected
			// job.
			for (int i = 0; i < activity.selectedJobs.size(); i++) {
				activity.jobs.remove(activity.selectedJobs.get(i));
			}

			activity.adapter.notifyDataSetChanged();
			activity.selectedJobs.clear();

			// An empty list leaves nothing to edit, so the bottom bar hides and edit mode is
			// turned off in both the activity and the adapter; otherwise the delete button returns
			// to its off look because the selection is now empty.
			if (activity.jobs.size() == 0) {
				activity.bottomBar.setVisibility(View.GONE);
				activity.editButton.setText("编辑");
				activity.editMode = false;
				activity.adapter.setEditMode(false);
			} else {
				activity.deleteButton.setBackgroundResource(R.drawable.btn_delete_off);
			}
		}
	}

	@Override
	protected JSONResult runTask(String... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.deleteFavoriteJobs(ids);
	}

}
