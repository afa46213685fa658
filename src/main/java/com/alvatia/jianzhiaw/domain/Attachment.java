/*
 * Wraps one attachment record parsed from a server JSON object: the base fields come from
 * BaseDomain, then the relative url.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 附件（图片）
 */
public class Attachment extends BaseDomain {

	/**
	 * 相对路径
	 */
	private String url;

	/**
	 * 构造函数，从JSONObject中解析Attachment的属性
	 */
	public Attachment(JSONObject jsonObject) {
		super(jsonObject);
		this.url = optString(jsonObject, "url");
	}

	public String getUrl() {
		return url;
	}
}
