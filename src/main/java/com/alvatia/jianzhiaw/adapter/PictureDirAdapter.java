/*
 * Binds each MediaItem folder to a row of the folder popup: the cover image, the folder name and
 * the image count, all filled through ViewHolder.
 */
package com.alvatia.jianzhiaw.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alvatia.jianzhiaw.R;
import com.alvatia.jianzhiaw.config.MediaItem;
import com.alvatia.jianzhiaw.config.ViewHolder;

import java.util.List;

/**
 * 图片文件夹列表：封面（文件夹里的第一张图片）、文件夹名和图片数
 */
public class PictureDirAdapter extends ItemAdapter<MediaItem> {

	public PictureDirAdapter(Context context, List<MediaItem> dirs, int itemLayoutId) {
		super(context, dirs, itemLayoutId);
	}

	@Override
	public void bindHolder(ViewHolder holder, MediaItem item) {
		// The cover is a local file path, loaded asynchronously with pictures_no shown until it
		// arrives.
		holder.displayImage(R.id.pictureDir_cover_iv, item.getCoverPath());
		// The name is the text after the last slash: /storage/emulated/0/DCIM shows DCIM. A path
		// with no slash is shown whole, since lastIndexOf gives -1 and substring starts at 0.
		String path = item.getPath();
		((TextView) holder.findView(R.id.pictureDir_name_tv)).setText(path.substring(path.lastIndexOf('/') + 1));
		((TextView) holder.findView(R.id.pictureDir_count_tv)).setText(item.getImageCount() + "张");
	}
}
