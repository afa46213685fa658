/*
 * Holds one part-time job listing parsed from a server JSON object, including a nested area and
 * employer when the server sends them. The constructor passes the object to BaseDomain and then
 * copies each key into a typed field. Missing numbers become 0, missing dates become the epoch,
 * and missing nested objects stay null. The object is read-only after construction, and the
 * getters return the parsed values unchanged.
 */
package com.alvatia.jianzhiaw.domain;

import java.util.Date;

import org.json.JSONObject;

/**
 * 兼职工作
 */
public class Job extends BaseDomain {

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 兼职类型编码
	 */
	private Integer jobType;

	/**
	 * 工作区域
	 */
	private Area area;

	/**
	 * 雇主
	 */
	private Hirer hirer;

	/**
	 * 开始日期
	 */
	private Date startDate;

	/**
	 * 结束日期
	 */
	private Date finishDate;

	/**
	 * 每天开始时段（半小时序号）
	 */
	private String startTime;

	/**
	 * 每天结束时段（半小时序号）
	 */
	private String finishTime;

	/**
	 * 工资
	 */
	private Integer salary;

	/**
	 * 工资单位：1 元/天，其他 元/时
	 */
	private Integer salaryUnit;

	/**
	 * 工资单位说明
	 */
	private String salaryUnitLabel;

	/**
	 * 结算方式：1 日结，2 周结，其他 月结
	 */
	private Integer salaryType;

	/**
	 * 结算方式说明
	 */
	private String salaryTypeLabel;

	/**
	 * 报名状态：0 招聘中，其他 已招满
	 */
	private Integer signUpStatus;

	/**
	 * 浏览次数
	 */
	private Integer viewCount;

	/**
	 * 招聘人数（不限男女）
	 */
	private Integer totalNum;

	/**
	 * 男生人数
	 */
	private Integer maleNum;

	/**
	 * 女生人数
	 */
	private Integer femaleNum;

	/**
	 * 工作地点
	 */
	private String address;

	/**
	 * 是否需要健康证：1 需要
	 */
	private Integer healthCertificate;

	/**
	 * 男生身高上限
	 */
	private Integer maleHeightMax;

	/**
	 * 男生身高下限
	 */
	private Integer maleHeightMin;

	/**
	 * 男生年龄上限
	 */
	private Integer maleAgeMax;

	/**
	 * 男生年龄下限
	 */
	private Integer maleAgeMin;

	/**
	 * 女生身高上限
	 */
	private Integer famaleHeightMax;

	/**
	 * 女生身高下限
	 */
	private Integer famaleHeightMin;

	/**
	 * 女生年龄上限
	 */
	private Integer famaleAgeMax;

	/**
	 * 女生年龄下限
	 */
	private Integer famaleAgeMin;

	/**
	 * 联系人
	 */
	private String contact;

	/**
	 * 联系电话
	 */
	private String telephone;

	/**
	 * 工作详情
	 */
	private String detail;

	/**
	 * 构造函数，从JSONObject中解析Job的属性
	 */
	public Job(JSONObject jsonObject) {
		super(jsonObject);
		this.title = optString(jsonObject, "title");
		this.jobType = jsonObject.optInt("jobType");
		// isNull is true both for an absent key and for a JSON null, so in either case area stays
		// null and getArea returns null.
		if (!jsonObject.isNull("area")) {
			// Building Area and Hirer here means the nested records are parsed once, together with
			// the job.
			this.area = new Area(jsonObject.optJSONObject("area"));
		}
		if (!jsonObject.isNull("hirer")) {
			// A missing employer leaves hirer null, so callers must check getHirer before reading
			// the employer's name or scores.
			this.hirer = new Hirer(jsonObject.optJSONObject("hirer"));
		}
		// optLong gives 0 for a missing key, so a missing date becomes new Date(0), the epoch, and
		// never null.
		this.startDate = new Date(jsonObject.optLong("startDate"));
		this.finishDate = new Date(jsonObject.optLong("finishDate"));
		// The daily time slots are kept as the raw strings sent by the server and are not
		// converted to clock times here.
		this.startTime = optString(jsonObject, "startTime");
		this.finishTime = optString(jsonObject, "finishTime");
		this.salary = jsonObject.optInt("salary");
		// A missing unit becomes 0, which the field's rule treats as "other", that is, yuan per
		// hour.
		this.salaryUnit = jsonObject.optInt("salaryUnit");
		this.salaryUnitLabel = optString(jsonObject, "salaryUnitLabel");
		// A missing settlement type becomes 0, which falls into the "other" branch and so means
		// monthly.
		this.salaryType = jsonObject.optInt("salaryType");
		this.salaryTypeLabel = optString(jsonObject, "salaryTypeLabel");
		// A missing status becomes 0, which the field's rule reads as still recruiting.
		this.signUpStatus = jsonObject.optInt("signUpStatus");
		this.viewCount = jsonObject.optInt("viewCount");
		// The head counts default to 0 one by one, so totalNum, maleNum and femaleNum are not
		// checked against each other.
		this.totalNum = jsonObject.optInt("totalNum");
		this.maleNum = jsonObject.optInt("maleNum");
		this.femaleNum = jsonObject.optInt("femaleNum");
		this.address = optString(jsonObject, "address");
		this.healthCertificate = jsonObject.optInt("healthCertificate");
		// A missing height or age limit becomes 0, so a 0 bound cannot be told apart from "no
		// limit given".
		this.maleHeightMax = jsonObject.optInt("maleHeightMax");
		this.maleHeightMin = jsonObject.optInt("maleHeightMin");
		this.maleAgeMax = jsonObject.optInt("maleAgeMax");
		this.maleAgeMin = jsonObject.optInt("maleAgeMin");
		// These JSON keys are spelled "famale", and the lookups must use exactly the keys the
		// server sends.
		this.famaleHeightMax = jsonObject.optInt("famaleHeightMax");
		this.famaleHeightMin = jsonObject.optInt("famaleHeightMin");
		this.famaleAgeMax = jsonObject.optInt("famaleAgeMax");
		this.famaleAgeMin = jsonObject.optInt("famaleAgeMin");
		this.contact = optString(jsonObject, "contact");
		this.telephone = optString(jsonObject, "telephone");
		this.detail = optString(jsonObject, "detail");
	}

	public String getTitle() {
		return title;
	}

	public Integer getJobType() {
		return jobType;
	}

	public Area getArea() {
		return area;
	}

	public Hirer getHirer() {
		return hirer;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public Integer getSalary() {
		return salary;
	}

	public Integer getSalaryUnit() {
		return salaryUnit;
	}

	public String getSalaryUnitLabel() {
		return salaryUnitLabel;
	}

	public Integer getSalaryType() {
		return salaryType;
	}

	public String getSalaryTypeLabel() {
		return salaryTypeLabel;
	}

	public Integer getSignUpStatus() {
		return signUpStatus;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	public Integer getTotalNum() {
		return totalNum;
	}

	public Integer getMaleNum() {
		return maleNum;
	}

	public Integer getFemaleNum() {
		return femaleNum;
	}

	public String getAddress() {
		return address;
	}

	public Integer getHealthCertificate() {
		return healthCertificate;
	}

	public Integer getMaleHeightMax() {
		return maleHeightMax;
	}

	public Integer getMaleHeightMin() {
		return maleHeightMin;
	}

	public Integer getMaleAgeMax() {
		return maleAgeMax;
	}

	public Integer getMaleAgeMin() {
		return maleAgeMin;
	}

	public Integer getFamaleHeightMax() {
		return famaleHeightMax;
	}

	public Integer getFamaleHeightMin() {
		return famaleHeightMin;
	}

	public Integer getFamaleAgeMax() {
		return famaleAgeMax;
	}

	public Integer getFamaleAgeMin() {
		return famaleAgeMin;
	}

	public String getContact() {
		return contact;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getDetail() {
		return detail;
	}
}
