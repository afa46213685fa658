/*
 * Message-centre summary holding, for each category (job applications, management reminders,
 * official messages, evaluation replies and work invitations), an unread count, a time and a
 * header title. All of them are read once in the JSONObject constructor and otherwise change only
 * through setters.
 */
package com.alvatia.jianzhiaw.domain;

import java.util.Date;

import org.json.JSONObject;

/**
 * 消息内容
 */
public class MessageContent extends BaseDomain {

	/** 申请兼职提醒至时间 */
	private Date jobTime;
	
	/** 管理提醒未读数 */
	private Integer managementCount;
	
	/** 管理提醒至时间 */
	private Date managementTime;
	
	/** 官方消息至时间 */
	private Date officialTime;
	
	/** 申请兼职消息中心顶部标题 */
	private String jobTitle;
	
	/** 评价回复消息中心顶部标题 */
	private String evaluationTitle;
	
	/** 官方消息中心顶部标题 */
	private String officialTitle;
	
	/** 评价回复最新消息时间 */
	private Date evaluationTime;
	
	/** 工作邀请消息中心顶部标题 */
	private String inviteTitle;
	
	/** 管理提醒消息中心顶部标题 */
	private String managementTitle;
	
	/** 官方消息未读数 */
	private Integer officialCount;
	
	/** 评价回复未读数 */
	private Integer evaluationCount;
	
	/** 工作邀请回复未读数 */
	private Integer inviteCount;
	
	/** 申请兼职未查看的消息记录数 */
	private Integer jobCount;
	
	/** 工作邀请至时间 */
	private Date inviteTime;
	
	/**
	 * Reads keys identical to the field names, so a key missing from the JSON leaves that field at
	 * its default.
	 */
	public MessageContent(JSONObject jo) {
		super(jo);
		// Each time is an epoch-millisecond long wrapped in a Date; a missing key gives new
		// Date(0), the start of 1970 UTC, so absence cannot be told from that instant by a null
		// check.
		this.jobTime = new Date(jo.optLong("jobTime"));
		// Counts come from optInt, so an absent or non-numeric value reads as 0.
		this.managementCount = jo.optInt("managementCount");
		this.managementTime = new Date(jo.optLong("managementTime"));
		this.officialTime = new Date(jo.optLong("officialTime"));
		// Titles use optString, giving an empty string when the key is missing or JSON null.
		this.jobTitle = optString(jo, "jobTitle");
		this.evaluationTitle = optString(jo, "evaluationTitle");
		this.officialTitle = optString(jo, "officialTitle");
		this.evaluationTime = new Date(jo.optLong("evaluationTime"));
		this.inviteTitle = optString(jo, "inviteTitle");
		this.managementTitle = optString(jo, "managementTitle");
		// The remaining counts follow the same zero default as managementCount.
		this.officialCount = jo.optInt("officialCount");
		this.evaluationCount = jo.optInt("evaluationCount");
		this.inviteCount = jo.optInt("inviteCount");
		this.jobCount = jo.optInt("jobCount");
		this.inviteTime = new Date(jo.optLong("inviteTime"));
	}

	/**
	 * Returns new Date(0) rather than null when the source JSON had no jobTime.
	 */
	public Date getJobTime() {
		return jobTime;
	}

	public void setJobTime(Date jobTime) {
		this.jobTime = jobTime;
	}

	/**
	 * Unboxing cannot fail after construction, since the constructor always assigns a number; only
	 * setManagementCount(null) can make it null.
	 */
	public Integer getManagementCount() {
		return managementCount;
	}

	public void setManagementCount(Integer managementCount) {
		this.managementCount = managementCount;
	}

	public Date getManagementTime() {
		return managementTime;
	}

	public void setManagementTime(Date managementTime) {
		this.managementTime = managementTime;
	}

	public Date getOfficialTime() {
		return officialTime;
	}

	public void setOfficialTime(Date officialTime) {
		this.officialTime = officialTime;
	}

	/**
	 * Empty, not null, when the source lacked jobTitle.
	 */
	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getEvaluationTitle() {
		return evaluationTitle;
	}

	public void setEvaluationTitle(String evaluationTitle) {
		this.evaluationTitle = evaluationTitle;
	}

	public String getOfficialTitle() {
		return officialTitle;
	}

	public void setOfficialTitle(String officialTitle) {
		this.officialTitle = officialTitle;
	}

	public Date getEvaluationTime() {
		return evaluationTime;
	}

	public void setEvaluationTime(Date evaluationTime) {
		this.evaluationTime = evaluationTime;
	}

	public String getInviteTitle() {
		return inviteTitle;
	}

	public void setInviteTitle(String inviteTitle) {
		this.inviteTitle = inviteTitle;
	}

	public String getManagementTitle() {
		return managementTitle;
	}

	public void setManagementTitle(String managementTitle) {
		this.managementTitle = managementTitle;
	}

	public Integer getOfficialCount() {
		return officialCount;
	}

	public void setOfficialCount(Integer officialCount) {
		this.officialCount = officialCount;
	}

	public Integer getEvaluationCount() {
		return evaluationCount;
	}

	public void setEvaluationCount(Integer evaluationCount) {
		this.evaluationCount = evaluationCount;
	}

	public Integer getInviteCount() {
		return inviteCount;
	}

	public void setInviteCount(Integer inviteCount) {
		this.inviteCount = inviteCount;
	}

	public Integer getJobCount() {
		return jobCount;
	}

	public void setJobCount(Integer jobCount) {
		this.jobCount = jobCount;
	}

	/**
	 * As with the other times, epoch zero stands for a missing inviteTime.
	 */
	public Date getInviteTime() {
		return inviteTime;
	}

	public void setInviteTime(Date inviteTime) {
		this.inviteTime = inviteTime;
	}
	
}
