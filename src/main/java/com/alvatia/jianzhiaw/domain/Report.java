/*
 * Report filed against a job or hirer: it holds the optional job, the complainant and defendant
 * SIDs, numeric type flags and a set of text details, all read in the JSONObject constructor on
 * top of the shared fields.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 举报实体
 */
public class Report extends BaseDomain {

	/** 兼职信息 */
	private Job job;
	
	/** 申诉人SID */
	private Long complainant;
	
	/** 被申诉人 */
	private Long defendant;
	
	/** 类型 */
	private Integer type;
	
	/** 举报类型标识 */
	private Integer reportType;
	
	/** 举报详情 */
	private String details;
	
	/** 处理意见 */
	private String opinion;
	
	/** 主题 */
	private String cname;
	
	/** 联系电话 */
	private String telephone;
	
	/** QQ */
	private String QQ;
	
	/** 兼职名称 */
	private String jobName;
	
	/** 公司名称 */
	private String bname;
	
	/** 管理者姓名 */
	private String managerName;
	
	/** 雇主地址 */
	private String hirerAddress;
	
	/** 举报类型 */
	private String reportTypeLabel;
	
	public Report(JSONObject jo) {
		super(jo);
		// job is built only when the key exists and is not JSON null, so getJob can return null.
		if (!jo.isNull("job")) {
			this.job = new Job(jo.optJSONObject("job"));
		}
		// optLong gives 0 for missing SIDs, so complainant and defendant are 0 rather than null.
		this.complainant = jo.optLong("complainant");
		this.defendant = jo.optLong("defendant");
		// Both type and reportType default to 0; reportTypeLabel, read below, holds the text label
		// separately from the numeric reportType.
		this.type = jo.optInt("type");
		this.reportType = jo.optInt("reportType");
		// Every text field goes through optString and so is an empty string when absent.
		this.details = optString(jo, "details");
		this.opinion = optString(jo, "opinion");
		this.cname = optString(jo, "cname");
		this.telephone = optString(jo, "telephone");
		// The key is the upper-case QQ, matching the field name.
		this.QQ = optString(jo, "QQ");
		this.jobName = optString(jo, "jobName");
		this.bname = optString(jo, "bname");
		this.managerName = optString(jo, "managerName");
		this.hirerAddress = optString(jo, "hirerAddress");
		this.reportTypeLabel = optString(jo, "reportTypeLabel");
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public Long getComplainant() {
		return complainant;
	}

	public void setComplainant(Long complainant) {
		this.complainant = complainant;
	}

	public Long getDefendant() {
		return defendant;
	}

	public void setDefendant(Long defendant) {
		this.defendant = defendant;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getReportType() {
		return reportType;
	}

	public void setReportType(Integer reportType) {
		this.reportType = reportType;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Accessor names follow the field QQ, giving getQQ and setQQ.
	 */
	public String getQQ() {
		return QQ;
	}

	/**
	 * The parameter differs from the field only in case, so no this qualifier is needed.
	 */
	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getHirerAddress() {
		return hirerAddress;
	}

	public void setHirerAddress(String hirerAddress) {
		this.hirerAddress = hirerAddress;
	}

	/**
	 * Empty when the source JSON had no reportTypeLabel.
	 */
	public String getReportTypeLabel() {
		return reportTypeLabel;
	}

	public void setReportTypeLabel(String reportTypeLabel) {
		this.reportTypeLabel = reportTypeLabel;
	}
	
}
