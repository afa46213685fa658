/*
 * Opens a title-less full-screen window that shows either the bundled portrait or a remote image,
 * and closes on any tap on the picture.
 */
package com.alvatia.jianzhiaw.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;
import com.rentalia.android.base.utils.NullUtils;

import java.lang.ref.SoftReference;

/**
 * Full-screen view of one resume picture. The extra "imagePath" is the relative attachment path
 * (empty when there is no portrait); a tap closes the screen.
 */
public class ShowLargePictureActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature and the fullscreen flag are both applied before super.onCreate and
		// setContentView, because window features must be set before the content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_large_picture);
		ImageView pictureView = (ImageView) findViewById(R.id.showLargePicture_iv);
		pictureView.setOnClickListener(this);
		String imagePath = getIntent().getStringExtra("imagePath");
		// An empty path shows img_user without any network request.
		if (NullUtils.isEmpty(imagePath)) {
			pictureView.setImageResource(R.drawable.img_user);
		} else {
			// Same image host as MyResumeActivity, decoded no larger than the screen.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// The relative path is appended to the fixed host. The soft reference lets the view be
			// collected if the screen closes before loading ends. img_mine shows while loading,
			// and the screen size bounds the decoded bitmap.
			App.getImageLoader().showImageAsyn(new SoftReference<ImageView>(pictureView),
					"https://server.parttime.example/" + imagePath, R.drawable.img_mine, dm.widthPixels, dm.heightPixels);
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
