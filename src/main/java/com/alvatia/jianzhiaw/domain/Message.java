/*
 * Message entity adding timing text, client, message and send types, source SID, title and content
 * to the shared fields, all read in its JSONObject constructor.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 消息
 */
public class Message extends BaseDomain {

	/** 时间 */
	private String timed;
	
	/** 客户端类型 */
	private Integer clientType;
	
	/** 消息类型 */
	private Integer msgType;
	
	/** 来源SID */
	private Long sourceSid;
	
	/** 消息通知方式 */
	private Integer sendType;
	
	/** 标题 */
	private String title;
	
	/** 类型 */
	private Integer type;
	
	/** 内容 */
	private String content;
	
	/**
	 * Expects a non-null JSONObject, since the superclass constructor reads from it directly.
	 */
	public Message(JSONObject jo) {
		super(jo);
		// timed stays the raw string from JSON and is not parsed into a Date, unlike the shared
		// createTime and updateTime.
		this.timed = optString(jo, "timed");
		// Missing numeric keys become 0 through optInt and optLong, so a message without sourceSid
		// reports 0 rather than null.
		this.clientType = jo.optInt("clientType");
		this.msgType = jo.optInt("msgType");
		this.sourceSid = jo.optLong("sourceSid");
		this.sendType = jo.optInt("sendType");
		this.title = optString(jo, "title");
		this.type = jo.optInt("type");
		// Title and content default to empty strings.
		this.content = optString(jo, "content");
	}

	public String getTimed() {
		return timed;
	}

	public void setTimed(String timed) {
		this.timed = timed;
	}

	public Integer getClientType() {
		return clientType;
	}

	public void setClientType(Integer clientType) {
		this.clientType = clientType;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public Long getSourceSid() {
		return sourceSid;
	}

	public void setSourceSid(Long sourceSid) {
		this.sourceSid = sourceSid;
	}

	public Integer getSendType() {
		return sendType;
	}

	public void setSendType(Integer sendType) {
		this.sendType = sendType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
}
