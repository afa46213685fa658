package com.alvatia.jianzhiaw.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.alvatia.jianzhiaw.config.MediaItem;

import java.io.File;

class ImageScanTask implements Runnable {

	final SelectPictureActivity activity;

	ImageScanTask(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Scans all JPEG and PNG images in external storage, sorted by DATE_MODIFIED ascending,
		// and groups them by folder.
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = activity.getContentResolver();
		Cursor cursor = cr.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);
		Log.e("TAG", cursor.getCount() + "");
		String firstPath = null;
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			Log.e("TAG", path);
			if (firstPath == null) {
				firstPath = path;
			}

			File parentFile = new File(path).getParentFile();
			if (parentFile == null) {
				continue;
			}
			String dir = parentFile.getAbsolutePath();
			// scannedDirs ensures each folder is added and counted once, even though it holds
			// many images.
			if (activity.scannedDirs.contains(dir)) {
				continue;
			} else {
				activity.scannedDirs.add(dir);
				MediaItem folderItem = new MediaItem();
				folderItem.setPath(dir);
				folderItem.setCoverPath(path);

				// Counts the images in the whole folder, not just cursor rows. The folder with the
				// most images becomes currentDir, and a tie keeps the earlier one.
				// A folder that cannot be listed (list gives null) is left out.
				String[] images = parentFile.list(new ImageFileFilter());
				if (images == null) {
					continue;
				}
				int count = images.length;
				activity.imageCount += count;
				folderItem.setImageCount(count);
				activity.dirs.add(folderItem);
				if (count > activity.largestDirCount) {
					activity.largestDirCount = count;
					activity.currentDir = parentFile;
				}
			}
		}
		cursor.close();
		// The set is dropped after the scan, so it holds nothing between scans.
		activity.scannedDirs = null;
		// Results go to the handler, which updates the views from its own thread.
		activity.handler.sendEmptyMessage(0x110);

	}

}
