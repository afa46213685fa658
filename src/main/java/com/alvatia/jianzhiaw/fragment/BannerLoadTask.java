/*
 * Fetches the advertisement list for the given integer in the background and, on success, rebuilds
 * the home fragment's banner from it. The fragment's image list, dot list and dot layout are
 * cleared, then filled with one dot and one image per record. The lists are refilled in place, so
 * the adapter must be told to redraw afterwards. On failure, the server message is shown as a long
 * toast and the current banner stays as it is.
 */
package com.alvatia.jianzhiaw.fragment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.exception.TaskResultException;
import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.api.ServerApi;
import com.alvatia.jianzhiaw.domain.Advertisement;
import com.alvatia.jianzhiaw.domain.JSONResult;
import com.alvatia.jianzhiaw.task.LoadingTask;

import java.io.IOException;

import org.json.JSONArray;

class BannerLoadTask extends LoadingTask<Integer, Integer, JSONResult> {

	final HomeFragment fragment;
	BannerLoadTask(HomeFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected JSONResult runTask(Integer... params) throws HttpException, IOException, TaskResultException {
		return ServerApi.findAdvertisements(params[0]);
	}

	@Override
	protected void handleResult(JSONResult result) {
		if (result.isSuccess()) {
			this.fragment.adImages.clear();
			this.fragment.dotImages.clear();
			this.fragment.indexLayout.removeAllViews();
			JSONArray ads = result.getRecords();
			for (int i = 0; i < ads.length(); i++) {
				ImageView dotView = new ImageView(this.fragment.activity);
				LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each dot gets 10 px of space on its right and bottom, which spaces the dots in
				// the indicator row.
				dotLayoutParams.setMargins(0, 0, 10, 10);
				dotView.setLayoutParams(dotLayoutParams);
				// Only the first dot starts checked; every later dot starts unchecked.
				if (i == 0) {
					dotView.setImageResource(R.drawable.btn_banner_mark_checked);
				} else {
					dotView.setImageResource(R.drawable.btn_banner_mark_unchecked);
				}
				ImageView imageView = new ImageView(this.fragment.activity);
				// Each record holds its ad under the "advertisement" key, and the ad built from it
				// is what the image's tag and its click listener both receive.
				Advertisement ad = new Advertisement(ads.optJSONObject(i).optJSONObject("advertisement"));
				imageView.setTag(ad);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(new BannerClickListener(this, ad));
				this.fragment.adImages.add(imageView);
				this.fragment.dotImages.add(dotView);
				this.fragment.indexLayout.addView(dotView);
			}
			// Also after an empty array, so the pager drops the old banners.
			this.fragment.adAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this.fragment.activity, result.getMsg(), Toast.LENGTH_LONG).show();
		}
	}
}
