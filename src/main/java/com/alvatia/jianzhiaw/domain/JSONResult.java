/*
 * Wraps a server response object, exposing the success flag, a message, an error code and the
 * record payload as either an object or an array.
 */
package com.alvatia.jianzhiaw.domain;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON处理结果类
 */
public class JSONResult implements Serializable {

	/** 是否成功 */
	private boolean success = false;
	
	/** 结果提示信息 */
	private String msg;
	
	/** 处理结果 */
	private JSONObject record;
	
	/** 处理结果 */
	private JSONArray records;
	
	/** 错误码 */
	private String errCode;
	
	public JSONResult(JSONObject jo) {
		this.success = jo.optBoolean("success");
		// msg takes priority; message is used only when msg is absent or null.
		if (!jo.isNull("msg")) {
			this.msg = BaseDomain.optString(jo, "msg");
		} else if (!jo.isNull("message")){
			this.msg = BaseDomain.optString(jo, "message");
		}
		// Exactly one of record and records is taken from the record key; a value that is neither
		// object nor array leaves both null.
		if (jo.opt("record") instanceof JSONObject) {
			this.record = jo.optJSONObject("record");
		} else {
			this.records = jo.optJSONArray("record");
		}
		
		if (!jo.isNull("errCode")) {
			this.errCode = BaseDomain.optString(jo, "errCode");
		}
	}
	
	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject getRecord() {
		return record;
	}

	public JSONArray getRecords() {
		return records;
	}

	public String getErrCode() {
		return errCode;
	}
	
}
