/*
 * Narrows a folder listing to image file names with a case-insensitive extension test.
 */
package com.alvatia.jianzhiaw.activity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

/**
 * Accepts JPEG and PNG file names (.jpg, .jpeg, .png, any case).
 */
class ImageFileFilter implements FilenameFilter {

	ImageFileFilter() {
	}

	@Override
	public boolean accept(File dir, String filename) {
		// A fixed locale keeps lower-casing stable under locales such as Turkish.
		String name = filename.toLowerCase(Locale.US);
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
	}
}
