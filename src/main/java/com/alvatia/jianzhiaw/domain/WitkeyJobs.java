/*
 * Holds one record that ties a job, a 威客 and a hirer together with the ratings, comments and quit
 * details the two sides left. The constructor lets BaseDomain read the JSON first, then builds the
 * nested Job, Witkey and Hirer from sub-objects and copies the scalar fields; getters and setters
 * then return and replace them unchanged. The 威客 side arrives under JSON keys named pluralist,
 * which land in fields named witkey.
 */
package com.alvatia.jianzhiaw.domain;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

/**
 * 威客工作
 */
public class WitkeyJobs extends BaseDomain implements Serializable {

	/**
	 * 工作信息
	 */
	private Job job;
	/**
	 * 威客信息
	 */
	private Witkey witkey;
	/**
	 * hirer信息
	 */
	private Hirer hirer;
	/**
	 * Read with optInt from hirerReal, so 0 rather than null when the key is missing.
	 */
	private Integer hirerReal;
	/**
	 * hirer合作环境
	 */
	private Integer environment;
	/**
	 * hirer付款速度
	 */
	private Integer paySpeed;
	/**
	 * Filled from the JSON key pluralistReal, not witkeyReal.
	 */
	private Integer witkeyReal;
	/**
	 * 威客准时性
	 */
	private Integer onTime;
	/**
	 * 威客质量
	 */
	private Integer quality;
	/**
	 * hirer对威客的打分
	 */
	private Integer hirerScore;
	/**
	 * 威客对hirer的打分.
	 */
	private Integer witkeyScore;
	/**
	 * hirer对威客的定性
	 */
	private Integer hirerGrade;
	/**
	 * 威客对hirer的定性
	 */
	private Integer witkeyGrade;
	/**
	 * hirer对威客的描述
	 */
	private String hirerComment;
	/**
	 * 威客对hirer的描述
	 */
	private String witkeyComment;
	/**
	 * 结束类型
	 */
	private Integer quitType;
	/**
	 * 结束原因
	 */
	private String quitReason;
	/**
	 * 结束时间
	 */
	private Date quitTime;
	/**
	 * 结束类型说明
	 */
	private String quitTypeLabel;
	/**
	 * hirer评价时间
	 */
	private Date hirerTime;
	/**
	 * 威客评价时间
	 */
	private Date pluralistTime;

	/**
	 * 构造函数，从JSONObject中解析WitkeyJobs的属性
	 * 
	 * @param jsonObject
	 */
	public WitkeyJobs(JSONObject jsonObject) {
		// Must stay first so the superclass reads the object before the nested parts are built.
		super(jsonObject);

		// Each nested object is built only when its key is present and not JSON null; otherwise
		// the field stays null, so callers of getJob, getWitkey and getHirer must handle null.
		if (!jsonObject.isNull("job")) {
			this.job = new Job(jsonObject.optJSONObject("job"));
		}
		if (!jsonObject.isNull("pluralist")) {
			// The 威客 arrives under the key pluralist and goes through the Witkey JSON constructor,
			// which in turn builds its avatar and pictures.
			this.witkey = new Witkey(jsonObject.optJSONObject("pluralist"));
		}

		if (!jsonObject.isNull("hirer")) {
			this.hirer = new Hirer(jsonObject.optJSONObject("hirer"));
		}

		// optInt gives 0 for a missing score, grade or rating, so an unrated side reads as 0
		// rather than null.
		this.hirerReal = jsonObject.optInt("hirerReal");
		this.environment = jsonObject.optInt("environment");
		this.paySpeed = jsonObject.optInt("paySpeed");
		// Fields named witkey are read from keys named pluralist; changing either name means
		// changing the key string here too.
		this.witkeyReal = jsonObject.optInt("pluralistReal");
		this.onTime = jsonObject.optInt("onTime");
		this.quality = jsonObject.optInt("quality");
		this.hirerScore = jsonObject.optInt("hirerScore");
		this.witkeyScore = jsonObject.optInt("pluralistScore");
		this.hirerGrade = jsonObject.optInt("hirerGrade");
		this.witkeyGrade = jsonObject.optInt("pluralistGrade");
		this.hirerComment = optString(jsonObject, "hirerComment");
		this.witkeyComment = optString(jsonObject, "pluralistComment");
		this.quitType = jsonObject.optInt("quitType");
		this.quitReason = optString(jsonObject, "quitReason");
		// A missing time becomes a Date at the epoch instead of null, e.g. when quitTime is
		// absent, getQuitTime().getTime() returns 0.
		this.quitTime = new Date(jsonObject.optLong("quitTime"));
		this.quitTypeLabel = optString(jsonObject, "quitTypeLabel");
		this.hirerTime = new Date(jsonObject.optLong("hirerTime"));
		// Unlike the other 威客 fields, this one keeps the JSON name pluralist in its field name.
		this.pluralistTime = new Date(jsonObject.optLong("pluralistTime"));
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	/**
	 * Null when the JSON had no pluralist object.
	 */
	public Witkey getWitkey() {
		return witkey;
	}

	public void setWitkey(Witkey witkey) {
		this.witkey = witkey;
	}

	public Hirer getHirer() {
		return hirer;
	}

	public void setHirer(Hirer hirer) {
		this.hirer = hirer;
	}

	public Integer getHirerReal() {
		return hirerReal;
	}

	public void setHirerReal(Integer hirerReal) {
		this.hirerReal = hirerReal;
	}

	public Integer getEnvironment() {
		return environment;
	}

	public void setEnvironment(Integer environment) {
		this.environment = environment;
	}

	public Integer getPaySpeed() {
		return paySpeed;
	}

	public void setPaySpeed(Integer paySpeed) {
		this.paySpeed = paySpeed;
	}

	/**
	 * Holds 0 when the JSON had no pluralistReal.
	 */
	public Integer getWitkeyReal() {
		return witkeyReal;
	}

	public void setWitkeyReal(Integer witkeyReal) {
		this.witkeyReal = witkeyReal;
	}

	public Integer getOnTime() {
		return onTime;
	}

	public void setOnTime(Integer onTime) {
		this.onTime = onTime;
	}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}

	public Integer getHirerScore() {
		return hirerScore;
	}

	public void setHirerScore(Integer hirerScore) {
		this.hirerScore = hirerScore;
	}

	public Integer getWitkeyScore() {
		return witkeyScore;
	}

	public void setWitkeyScore(Integer witkeyScore) {
		this.witkeyScore = witkeyScore;
	}

	public Integer getHirerGrade() {
		return hirerGrade;
	}

	public void setHirerGrade(Integer hirerGrade) {
		this.hirerGrade = hirerGrade;
	}

	public Integer getWitkeyGrade() {
		return witkeyGrade;
	}

	public void setWitkeyGrade(Integer witkeyGrade) {
		this.witkeyGrade = witkeyGrade;
	}

	public String getHirerComment() {
		return hirerComment;
	}

	public void setHirerComment(String hirerComment) {
		this.hirerComment = hirerComment;
	}

	public String getWitkeyComment() {
		return witkeyComment;
	}

	public void setWitkeyComment(String witkeyComment) {
		this.witkeyComment = witkeyComment;
	}

	public Integer getQuitType() {
		return quitType;
	}

	public void setQuitType(Integer quitType) {
		this.quitType = quitType;
	}

	public String getQuitReason() {
		return quitReason;
	}

	public void setQuitReason(String quitReason) {
		this.quitReason = quitReason;
	}

	/**
	 * Returns the stored Date itself; mutating it changes this record.
	 */
	public Date getQuitTime() {
		return quitTime;
	}

	public void setQuitTime(Date quitTime) {
		this.quitTime = quitTime;
	}

	public String getQuitTypeLabel() {
		return quitTypeLabel;
	}

	public void setQuitTypeLabel(String quitTypeLabel) {
		this.quitTypeLabel = quitTypeLabel;
	}

	public Date getHirerTime() {
		return hirerTime;
	}

	public void setHirerTime(Date hirerTime) {
		this.hirerTime = hirerTime;
	}

	/**
	 * A Date at the epoch, not null, when the JSON had no pluralistTime.
	 */
	public Date getPluralistTime() {
		return pluralistTime;
	}

	public void setPluralistTime(Date pluralistTime) {
		this.pluralistTime = pluralistTime;
	}
}
