/*
 * Browsing-history entry holding an optional job and an optional Witkey, each built only when its
 * key is present and not JSON null.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 浏览历史
 */
public class BrowsingHistory extends BaseDomain {

	/** 兼职信息 */
	private Job job;
	
	/** 猪八客信息 */
	private Witkey witkey;
	
	public BrowsingHistory(JSONObject jo) {
		super(jo);
		if (!jo.isNull("job")) {
			this.job = new Job(jo.optJSONObject("job"));
		}
		// The Witkey is read from the pluralist key.
		if (!jo.isNull("pluralist")) {
			this.witkey = new Witkey(jo.optJSONObject("pluralist"));
		}
	}

	public Job getJob() {
		return job;
	}

	public void setJob(Job job) {
		this.job = job;
	}

	public Witkey getWitkey() {
		return witkey;
	}

	public void setWitkey(Witkey witkey) {
		this.witkey = witkey;
	}
	
}
