package com.alvatia.jianzhiaw.config;

/**
 * @description 图片文件夹：路径、封面图片和图片数
 */
public class MediaItem {

	private String path;

	private String title;

	private int category;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}
}
