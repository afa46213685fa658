package com.alvatia.jianzhiaw.activity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts JPEG and PNG file names (.jpg, .jpeg, .png, any case).
 */
class ImageFileFilter implements FilenameFilter {

	/**
	 * The scan task hands itself in; the filter needs nothing from it.
	 */
	ImageFileFilter(ImageScanTask task) {
	}

	ImageFileFilter() {
	}

	@Override
	public boolean accept(File dir, String filename) {
		String name = filename.toLowerCase(Locale.US);
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
