/*
 * Ad parsed from JSON: BaseDomain reads the shared fields, and the thumbnail attachment is built
 * only when the key is present and not JSON null; otherwise it stays null.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 广告
 */
public class Advertisement extends BaseDomain {

	/**
	 * 广告图片
	 */
	private Attachment thumbnail;

	/**
	 * 点击后打开的网页
	 */
	private String link;

	/**
	 * 构造函数，从JSONObject中解析Advertisement的属性
	 */
	public Advertisement(JSONObject jsonObject) {
		super(jsonObject);
		if (!jsonObject.isNull("thumbnail")) {
			this.thumbnail = new Attachment(jsonObject.optJSONObject("thumbnail"));
		}
		// optString is inherited from BaseDomain.
		this.link = optString(jsonObject, "link");
	}

	public Attachment getThumbnail() {
		return thumbnail;
	}

	public String getLink() {
		return link;
	}
}
