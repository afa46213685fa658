/*
 * Grid adapter showing the pictures of one folder, each with a check mark. Selection lives in a
 * static list shared by every instance: PictureClickListener adds and removes paths, bindHolder
 * redraws rows from it, and callers read it through getSelectedPaths.
 */
package com.alvatia.jianzhiaw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class PictureSelectAdapter extends ItemAdapter<String> {
	public static List<String> selectedPaths = new LinkedList<String>();
	String folder;
	public PictureSelectAdapter(Context context, List<String> mData, int itemLayoutId, String folder) {
		super(context, mData, itemLayoutId);
		// Each new adapter starts with an empty selection and replaces the list earlier instances
		// used.
		selectedPaths = new LinkedList<String>();
		this.folder = folder;
	}

	@Override
	public void bindHolder(final ViewHolder helper, final String item) {
		// Both images and the tint are reset first, because a recycled row may still show another
		// picture's selected state; the selected look is reapplied only if this path is in the
		// list.
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		helper.displayImage(R.id.id_item_image, folder + "/" + item);
		final ImageView imageView = (ImageView) helper.findView(R.id.id_item_image);
		final ImageView checkMark = (ImageView) helper.findView(R.id.id_item_select);
		
		//取消选中的
		imageView.setColorFilter(null);
		
		imageView.setOnClickListener(new PictureClickListener(this, item, checkMark, imageView));
		if(selectedPaths.contains(folder + "/" + item)) {
			checkMark.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}		
	}
	
	public List<String> getSelectedPaths() {
		return selectedPaths;
	}	
}
