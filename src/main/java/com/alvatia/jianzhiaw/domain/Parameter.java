/*
 * Wraps one dictionary entry parsed from server JSON: the base fields come from BaseDomain, plus a
 * display name and a code.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 字典项
 */
public class Parameter extends BaseDomain {

	/**
	 * 名称
	 */
	private String cname;

	/**
	 * 编码
	 */
	private String code;

	/**
	 * 构造函数，从JSONObject中解析Parameter的属性
	 */
	public Parameter(JSONObject jsonObject) {
		super(jsonObject);
		this.cname = optString(jsonObject, "cname");
		this.code = optString(jsonObject, "code");
	}

	public String getCname() {
		return cname;
	}

	public String getCode() {
		return code;
	}
}
