/*
 * Area that is either parsed from JSON or built on the client for options such as the all-areas
 * entry.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 区域
 */
public class Area extends BaseDomain {

	/**
	 * 名称
	 */
	private String cname;

	/**
	 * 是否开通：1 开通，0 未开通
	 */
	private Integer open;

	/**
	 * 客户端构造的选项，例如“全部区域”
	 */
	public Area(String cname, Long sid, Integer open) {
		this.cname = cname;
		// sid is inherited from BaseDomain and assigned directly, since this constructor skips the
		// JSON one.
		this.sid = sid;
		this.open = open;
	}

	/**
	 * 构造函数，从JSONObject中解析Area的属性
	 */
	public Area(JSONObject jsonObject) {
		super(jsonObject);
		this.cname = optString(jsonObject, "cname");
		// optInt gives 0 when the key is missing or not a number, so such an area reads as not
		// open.
		this.open = jsonObject.optInt("open");
	}

	public String getCname() {
		return cname;
	}

	public Integer getOpen() {
		return open;
	}
}
