/*
 * Image helpers. compressImage decodes a file at reduced size, scales it so the longer side is at
 * most maxSide, and writes it as a JPEG temp file in the app cache folder. getThumbnail hands off
 * to BitmapUtils.
 */
package com.alvatia.jianzhiaw.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alvatia.jianzhiaw.App;
import com.rentalia.android.base.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description 图片工具：上传前压缩，列表中显示缩略图
 */
public class ImageUtils {

	/**
	 * Writes a JPEG copy whose longer side is at most maxSide pixels to the cache folder and returns
	 * its path.
	 */
	public static String compressImage(String srcPath, int maxSide) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions. The sample size then shrinks the real decode:
		// a 4000-pixel side with maxSide 1024 gives 3, and the decoder may round that down to 2,
		// which gives 2000. The scale step then brings the side to exactly 1024.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, longer / maxSide);
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		// decodeFile returns null for a missing or non-image file; this turns that into an
		// IOException.
		if (bitmap == null) {
			throw new IOException("not an image: " + srcPath);
		}
		float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		// Every call creates a new temp file.
		File dest = File.createTempFile("upload", ".jpg", App.getInstance().getCacheDir());
		FileOutputStream out = new FileOutputStream(dest);
		try {
			// JPEG quality 80; the stream is closed even when compress throws.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
		return dest.getAbsolutePath();
	}

	public static Bitmap getThumbnail(String path, int width, int height) {
		return BitmapUtils.decodeSampledBitmapFromFile(path, width, height);
	}
}
