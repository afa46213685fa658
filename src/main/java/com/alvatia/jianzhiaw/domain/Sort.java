/*
 * Pairs a server sort field with the text shown for it, as an immutable value.
 */
package com.alvatia.jianzhiaw.domain;

/**
 * 排序选项：key 是发给服务器的排序字段，value 是显示的文字
 */
public class Sort {

	private String key;

	private String value;

	public Sort(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
