/*
 * Invite code entity that reads its code, source user SID and type from JSON on top of the shared
 * fields.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 邀请码
 */
public class InviteCode extends BaseDomain {

	private static final long serialVersionUID = 1L;

	/** 邀请码 */
	private String inviteCode;
	
	/** 来源用户SID */
	private long sourceSid;
	
	/** 类型 */
	private Integer type;
	
	public InviteCode(JSONObject jo) {
		super(jo);
		// Absent keys give an empty code string, a sourceSid of 0 and a type of 0, never null.
		this.inviteCode = optString(jo, "inviteCode");
		this.sourceSid = jo.optLong("sourceSid");
		this.type = jo.optInt("type");
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public long getSourceSid() {
		return sourceSid;
	}

	public void setSourceSid(long sourceSid) {
		this.sourceSid = sourceSid;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	
}
