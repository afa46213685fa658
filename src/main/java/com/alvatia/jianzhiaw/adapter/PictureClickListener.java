/*
 * Toggles one picture's selection in the adapter's static path list, keyed as folder plus "/" plus
 * file name, and updates the check mark and a dark tint to match.
 */
package com.alvatia.jianzhiaw.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.alvatia.jianzhiaw.R;

class PictureClickListener implements View.OnClickListener {
	
	final PictureSelectAdapter picker;
	final String path;
	final ImageView imageView;
	final ImageView checkMark;
	
	PictureClickListener(PictureSelectAdapter _picker, String _path, ImageView _checkMark, ImageView _imageView) {
		picker = _picker;
		path = _path;
		imageView = _imageView;
		checkMark = _checkMark;
	}
	
	@Override
	public void onClick(View v) {
		// The key must be built exactly as in bindHolder, or a picture chosen here would show as
		// unselected when its row is rebound.
		if(PictureSelectAdapter.selectedPaths.contains(picker.folder + "/" + path)) {
			PictureSelectAdapter.selectedPaths.remove(picker.folder + "/" + path);
			checkMark.setImageResource(R.drawable.picture_unselected);
			imageView.setColorFilter(null);
		} else {
			PictureSelectAdapter.selectedPaths.add(picker.folder + "/" + path);
			checkMark.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}		
}
