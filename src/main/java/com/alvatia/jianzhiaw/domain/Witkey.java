/*
 * Holds one 威客 profile as a serializable bean. The constructor lets BaseDomain read the JSONObject
 * first and then copies each field from the key of the same name, with two exceptions: the avatar
 * comes from the key avatar, and the picture list is built as Attachment objects. The getters and
 * setters then expose the fields with no checks or conversion. Fields read with optInt or optLong
 * become 0 when their key is missing, and the Double scores read with optDouble become NaN.
 * Missing timestamps become the epoch, while the avatar and picture list stay null.
 */
package com.alvatia.jianzhiaw.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 威客
 */
public class Witkey extends BaseDomain implements Serializable {

	/**
	 * 性別
	 */
	private Integer sex;
	/**
	 * 拒绝原因
	 */
	private String reason;
	/**
	 * 简介
	 */
	private String introduce;
	/**
	 * Read with optDouble, so it holds NaN, not null, when the JSON has no realAverage key.
	 */
	private Double realAverage;
	/**
	 * 地区
	 */
	private Long area;
	/**
	 * 身高
	 */
	private Integer height;
	/**
	 * 工作提醒滑块开关
	 */
	private Integer notifySwitch;
	/**
	 * 工作提醒开关
	 */
	private Integer jobNotifySwitch;
	/**
	 * 质量综合分
	 */
	private Double qualityAverage;
	/**
	 * 健康证
	 */
	private Integer healthCertificate;
	/**
	 * 差评
	 */
	private Integer badCount;
	/**
	 * 学历
	 */
	private Integer diploma;
	/**
	 * 期望工作地点
	 */
	private String expectArea;
	/**
	 * 学校
	 */
	private String school;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 期望工作
	 */
	private String expectJob;
	/**
	 * 账号
	 */
	private String account;
	/**
	 * 综合评分
	 */
	private Double totalAverage;
	/**
	 * 准时率
	 */
	private Double onTimeAverage;
	/**
	 * 电话
	 */
	private String telephone;
	/**
	 * 简历浏览次数
	 */
	private Integer viewCount;
	/**
	 * 中文名
	 */
	private String cname;
	/**
	 * 好评
	 */
	private Integer goodCount;
	/**
	 * 中评
	 */
	private Integer normalCount;
	/**
	 * 开始时间
	 */
	private Date startDate;
	/**
	 * 出生日期
	 */
	private Date birthday;
	/**
	 * Built from epoch milliseconds at the key lastMatchTime; a missing key yields a Date at the
	 * epoch, not null.
	 */
	private Date lastMatchTime;
	/**
	 * 结束时间
	 */
	private Date finishDate;
	/**
	 * token
	 */
	private String sessionToken;

	/**
	 * 健康证标签
	 */
	private String healthCertificateLabel;
	/**
	 * 期望工作标签
	 */
	private String expectJobLabels;
	/**
	 * 工作地点标签
	 */
	private String expectAreaLabels;

	/**
	 * 头像
	 */
	private Attachment attachment;

	/**
	 * 照片
	 */
	private List<Attachment> picList;

	/**
	 * 构造函数，从JSONObject中解析Witkey的属性
	 * 
	 * @param jsonObject
	 */
	public Witkey(JSONObject jsonObject) {
		// Must stay the first statement; the superclass reads the same object before any field
		// below is filled in.
		super(jsonObject);
		// optInt returns 0 for a missing or non-numeric value, and the int is boxed, so Integer
		// fields set this way are never null and a stored 0 cannot be told apart from an absent
		// key.
		this.sex = jsonObject.optInt("sex");
		this.reason = optString(jsonObject, "reason");
		this.introduce = optString(jsonObject, "introduce");
		// optDouble returns NaN when the key is missing, e.g. {} gives realAverage = NaN; NaN is
		// unequal even to itself, so test it with isNaN rather than ==.
		this.realAverage = jsonObject.optDouble("realAverage");
		// optLong gives 0 when the key is missing, so area is 0 rather than null for a profile
		// without one.
		this.area = jsonObject.optLong("area");
		this.height = jsonObject.optInt("height");
		this.notifySwitch = jsonObject.optInt("notifySwitch");
		this.jobNotifySwitch = jsonObject.optInt("jobNotifySwitch");
		this.qualityAverage = jsonObject.optDouble("qualityAverage");
		this.healthCertificate = jsonObject.optInt("healthCertificate");
		this.badCount = jsonObject.optInt("badCount");
		this.diploma = jsonObject.optInt("diploma");
		this.expectArea = optString(jsonObject, "expectArea");
		this.school = optString(jsonObject, "school");
		this.address = optString(jsonObject, "address");
		this.expectJob = optString(jsonObject, "expectJob");
		this.account = optString(jsonObject, "account");
		this.totalAverage = jsonObject.optDouble("totalAverage");
		this.onTimeAverage = jsonObject.optDouble("onTimeAverage");
		this.telephone = optString(jsonObject, "telephone");
		this.viewCount = jsonObject.optInt("viewCount");
		this.cname = optString(jsonObject, "cname");
		this.goodCount = jsonObject.optInt("goodCount");
		this.normalCount = jsonObject.optInt("normalCount");
		// Timestamps are epoch milliseconds, e.g. 86400000 becomes one day after the epoch; a
		// missing key gives optLong 0 and so a non-null Date at the epoch.
		this.startDate = new Date(jsonObject.optLong("startDate"));
		this.birthday = new Date(jsonObject.optLong("birthday"));
		this.lastMatchTime = new Date(jsonObject.optLong("lastMatchTime"));
		this.finishDate = new Date(jsonObject.optLong("finishDate"));
		// createTime and updateTime are not declared here and so come from BaseDomain; assigning
		// them after super means they end up holding this millisecond conversion whatever the
		// superclass constructor stored.
		this.createTime = new Date(jsonObject.optLong("createTime"));
		this.updateTime = new Date(jsonObject.optLong("updateTime"));
		this.sessionToken = optString(jsonObject, "sessionToken");
		this.healthCertificateLabel = optString(jsonObject, "healthCertificateLabel");
		this.expectJobLabels = optString(jsonObject, "expectJobLabels");
		this.expectAreaLabels = optString(jsonObject, "expectAreaLabels");

		// isNull is true for both an absent key and an explicit JSON null, so in either case
		// attachment stays null; the JSON key is avatar although the field is attachment.
		if (!jsonObject.isNull("avatar")) {
			this.attachment = new Attachment(jsonObject.optJSONObject("avatar"));
		}

		// The inherited listFromJSONArray turns the array into Attachment objects; when the key is
		// absent or null, picList stays null rather than an empty list.
		if (!jsonObject.isNull("picList")) {
			this.picList = this.listFromJSONArray(jsonObject.optJSONArray("picList"), Attachment.class);
		}
	}

	public String getExpectAreaLabels() {
		return expectAreaLabels;
	}

	public void setExpectAreaLabels(String expectAreaLabels) {
		this.expectAreaLabels = expectAreaLabels;
	}

	public String getHealthCertificateLabel() {
		return healthCertificateLabel;
	}

	public void setHealthCertificateLabel(String healthCertificateLabel) {
		this.healthCertificateLabel = healthCertificateLabel;
	}

	public String getExpectJobLabels() {
		return expectJobLabels;
	}

	public void setExpectJobLabels(String expectJobLabels) {
		this.expectJobLabels = expectJobLabels;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	/**
	 * Returns the stored Date itself, so a caller that mutates it changes this profile too.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * May return NaN when the source JSON had no realAverage.
	 */
	public Double getRealAverage() {
		return realAverage;
	}

	public void setRealAverage(Double realAverage) {
		this.realAverage = realAverage;
	}

	public Integer getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(Integer goodCount) {
		this.goodCount = goodCount;
	}

	public Long getArea() {
		return area;
	}

	public void setArea(Long area) {
		this.area = area;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * Returns a Date at the epoch, not null, when the source JSON had no lastMatchTime.
	 */
	public Date getLastMatchTime() {
		return lastMatchTime;
	}

	public void setLastMatchTime(Date lastMatchTime) {
		this.lastMatchTime = lastMatchTime;
	}

	public Integer getNotifySwitch() {
		return notifySwitch;
	}

	public void setNotifySwitch(Integer notifySwitch) {
		this.notifySwitch = notifySwitch;
	}

	public Integer getJobNotifySwitch() {
		return jobNotifySwitch;
	}

	public void setJobNotifySwitch(Integer jobNotifySwitch) {
		this.jobNotifySwitch = jobNotifySwitch;
	}

	public Integer getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(Integer normalCount) {
		this.normalCount = normalCount;
	}

	public Double getQualityAverage() {
		return qualityAverage;
	}

	public void setQualityAverage(Double qualityAverage) {
		this.qualityAverage = qualityAverage;
	}

	public Integer getHealthCertificate() {
		return healthCertificate;
	}

	public void setHealthCertificate(Integer healthCertificate) {
		this.healthCertificate = healthCertificate;
	}

	public Integer getBadCount() {
		return badCount;
	}

	public void setBadCount(Integer badCount) {
		this.badCount = badCount;
	}

	public Integer getDiploma() {
		return diploma;
	}

	public void setDiploma(Integer diploma) {
		this.diploma = diploma;
	}

	public String getExpectArea() {
		return expectArea;
	}

	public void setExpectArea(String expectArea) {
		this.expectArea = expectArea;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getExpectJob() {
		return expectJob;
	}

	public void setExpectJob(String expectJob) {
		this.expectJob = expectJob;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Like the other Double scores read with optDouble, this may be NaN rather than null.
	 */
	public Double getTotalAverage() {
		return totalAverage;
	}

	public void setTotalAverage(Double totalAverage) {
		this.totalAverage = totalAverage;
	}

	public Double getOnTimeAverage() {
		return onTimeAverage;
	}

	public void setOnTimeAverage(Double onTimeAverage) {
		this.onTimeAverage = onTimeAverage;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Returns null when the source JSON had no picList, so callers must check before iterating.
	 */
	public List<Attachment> getPicList() {
		return picList;
	}

	/**
	 * Stores the given list reference as is; later changes to that list show through getPicList.
	 */
	public void setPicList(List<Attachment> picList) {
		this.picList = picList;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * Holds the object parsed from the JSON key avatar, or null when that key was absent or null.
	 */
	public Attachment getAttachment() {
		return attachment;
	}

	public void setAttachment(Attachment attachment) {
		this.attachment = attachment;
	}

	/**
	 * Holds the value read from the key sessionToken by the inherited optString.
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
}
