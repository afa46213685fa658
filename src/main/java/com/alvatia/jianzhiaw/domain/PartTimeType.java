/*
 * Holds one part-time type dictionary entry. It is built either from server JSON or directly on
 * the client, for example to add an "all types" choice that the server never sends.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 兼职类型（字典项）
 */
public class PartTimeType extends BaseDomain {

	/**
	 * 名称
	 */
	private String cname;

	/**
	 * 编码
	 */
	private String code;

	/**
	 * 字典类型
	 */
	private String type;

	/**
	 * 客户端构造的选项，例如“全部兼职”
	 */
	public PartTimeType(Long sid, String cname, String code, String type) {
		// This constructor skips the JSON parsing in BaseDomain and sets the inherited sid
		// directly, so the other base fields keep their defaults.
		this.sid = sid;
		this.cname = cname;
		this.code = code;
		this.type = type;
	}

	/**
	 * 构造函数，从JSONObject中解析PartTimeType的属性
	 */
	public PartTimeType(JSONObject jsonObject) {
		super(jsonObject);
		this.cname = optString(jsonObject, "cname");
		this.code = optString(jsonObject, "code");
		this.type = optString(jsonObject, "type");
	}

	public String getCname() {
		return cname;
	}

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}
}
