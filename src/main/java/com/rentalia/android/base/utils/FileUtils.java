package com.rentalia.android.base.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
	
	private static MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
	
	/**
	 * 获取文件扩展名
	 */
	public static String getFileExtension(File file) {
		// Splits on literal dots and keeps the last segment, so "a.tar.gz" gives "gz"; a name with
		// no dot has no extension.
		String[] split = file.getName().split("\\.");
		return split.length > 1 ? split[split.length-1] : "";
	}
	
	/**
	 * 获取文件的 MIME Type （Content Type）
	 */
	public static String getFileMimeType(File file) {
		String fileExt = getFileExtension(file);
		String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExt);
		// Unknown or empty extensions fall back to the generic binary type.
		return NullUtils.isNotEmpty(mimeType) ? mimeType : "application/octet-stream";
	}

}
