/*
 * Message delivery record that adds recipient and read-state fields to the shared ones and wraps a
 * nested Message read from the message key.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 消息内容
 */
public class Content extends BaseDomain {

	/** 接收者SID */
	private Integer sendee;
	
	/** 是否已读 */
	private Integer isRead;
	
	/** 接收者类型 */
	private Integer sendeeType;
	
	/** 消息 */
	private Message message;
	
	public Content(JSONObject jo) {
		super(jo);
		// optInt yields 0 for missing keys, so these Integer fields are never null right after
		// construction, only after a setter passes null.
		this.sendee = jo.optInt("sendee");
		this.isRead = jo.optInt("isRead");
		this.sendeeType = jo.optInt("sendeeType");
		this.message = new Message(jo.optJSONObject("message"));
	}

	public Integer getSendee() {
		return sendee;
	}

	public void setSendee(Integer sendee) {
		this.sendee = sendee;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public Integer getSendeeType() {
		return sendeeType;
	}

	public void setSendeeType(Integer sendeeType) {
		this.sendeeType = sendeeType;
	}

	public Message getMessage() {
		return message;
	}

	public void setMessage(Message message) {
		this.message = message;
	}
	
}
