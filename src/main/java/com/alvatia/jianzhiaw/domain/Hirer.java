/*
 * Holds one employer profile parsed from a server JSON object. The constructor passes the object
 * to BaseDomain first, then copies each key into a field. Strings go through BaseDomain's
 * optString helper, and numbers go through org.json's opt methods. Nothing is validated, and the
 * getters only return what was parsed.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 雇主
 */
public class Hirer extends BaseDomain {

	/**
	 * 名称
	 */
	private String cname;

	/**
	 * logo相对路径
	 */
	private String logoUrl;

	/**
	 * 认证：1 已认证
	 */
	private Integer authentication;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 简介
	 */
	private String introduce;

	/**
	 * 公司性质
	 */
	private String propertyLabel;

	/**
	 * 所属行业
	 */
	private String tradeLabel;

	/**
	 * 综合评分，也是公司等级
	 */
	private Integer totalAverage;

	/**
	 * 信息真实平均分
	 */
	private Double realAverage;

	/**
	 * 发放工资速度平均分
	 */
	private Double paySpeedAverage;

	/**
	 * 工作环境平均分
	 */
	private Double environmentAverage;

	/**
	 * 好评数
	 */
	private Integer goodCount;

	/**
	 * 中评数
	 */
	private Integer normalCount;

	/**
	 * 差评数
	 */
	private Integer badCount;

	/**
	 * 构造函数，从JSONObject中解析Hirer的属性
	 */
	public Hirer(JSONObject jsonObject) {
		// BaseDomain reads its own fields from the same object before the employer fields are
		// copied.
		super(jsonObject);
		this.cname = optString(jsonObject, "cname");
		this.logoUrl = optString(jsonObject, "logoUrl");
		// optInt returns 0 when the key is missing or not numeric, so a missing value reads as not
		// authenticated rather than null.
		this.authentication = jsonObject.optInt("authentication");
		this.address = optString(jsonObject, "address");
		this.introduce = optString(jsonObject, "introduce");
		this.propertyLabel = optString(jsonObject, "propertyLabel");
		this.tradeLabel = optString(jsonObject, "tradeLabel");
		// A missing score becomes 0 here, not null, so callers cannot tell "no rating" apart from
		// a real 0.
		this.totalAverage = jsonObject.optInt("totalAverage");
		// optDouble returns NaN, not null, for a missing or non-numeric key, so these getters can
		// hand out NaN and any display formatting must handle it.
		this.realAverage = jsonObject.optDouble("realAverage");
		this.paySpeedAverage = jsonObject.optDouble("paySpeedAverage");
		this.environmentAverage = jsonObject.optDouble("environmentAverage");
		// The three review counts each default to 0 on their own, so their sum may not match any
		// total the server keeps.
		this.goodCount = jsonObject.optInt("goodCount");
		this.normalCount = jsonObject.optInt("normalCount");
		this.badCount = jsonObject.optInt("badCount");
	}

	public String getCname() {
		return cname;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public Integer getAuthentication() {
		return authentication;
	}

	public String getAddress() {
		return address;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getPropertyLabel() {
		return propertyLabel;
	}

	public String getTradeLabel() {
		return tradeLabel;
	}

	public Integer getTotalAverage() {
		return totalAverage;
	}

	public Double getRealAverage() {
		return realAverage;
	}

	public Double getPaySpeedAverage() {
		return paySpeedAverage;
	}

	public Double getEnvironmentAverage() {
		return environmentAverage;
	}

	public Integer getGoodCount() {
		return goodCount;
	}

	public Integer getNormalCount() {
		return normalCount;
	}

	public Integer getBadCount() {
		return badCount;
	}
}
