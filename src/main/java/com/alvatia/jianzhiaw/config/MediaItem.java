/*
 * Plain holder for one image folder: the folder path, a local cover image file and the number of
 * images. PictureDirAdapter reads all three.
 */
package com.alvatia.jianzhiaw.config;

/**
 * @description 图片文件夹：路径、封面图片和图片数
 */
public class MediaItem {

	private String path;

	private String coverPath;

	private int imageCount;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}
}
