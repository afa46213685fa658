/*
 * Row holder kept in the row view's tag. obtain inflates a new row when the list has no recycled
 * view, and otherwise returns the holder already attached. findView caches child lookups, so
 * findViewById runs once per id per row.
 */
package com.alvatia.jianzhiaw.config;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvatia.jianzhiaw.App;
import com.alvatia.jianzhiaw.R;

import java.lang.ref.SoftReference;

/**
 * @description 列表行的视图缓存：行视图只在没有可复用的 convertView 时才加载
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();

	private final View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// attachToRoot false applies the parent's layout params but leaves adding the view to the
		// list.
		this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.convertView.setTag(this);
	}

	/**
	 * A non-null convertView must carry a ViewHolder tag from this class, because the tag is cast
	 * without a check.
	 */
	public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			// An id that is not found is stored as null, so it is looked up again on the next
			// call.
			views.put(id, view);
		}
		return (T) view;
	}

	public void setImageResource(int viewId, int drawableId) {
		((ImageView) findView(viewId)).setImageResource(drawableId);
	}

	/**
	 * Loads a local image file by its absolute path; pictures_no shows until it is loaded.
	 */
	public void displayImage(int viewId, String path) {
		App.getImageLoader().showImageAsyn(new SoftReference<ImageView>((ImageView) findView(viewId)), path,
				R.drawable.pictures_no);
	}
}
