/*
 * User entity whose Witkey is built from the same JSON object as the user itself, not from a
 * nested key.
 */
package com.alvatia.jianzhiaw.domain;

import org.json.JSONObject;

/**
 * 用户
 */
public class User extends BaseDomain {

	/** 猪八客信息 */
	private Witkey witkey;
	
	public User(JSONObject jo) {
		super(jo);
		this.witkey = new Witkey(jo);
	}

	public Witkey getWitkey() {
		return witkey;
	}

	public void setWitkey(Witkey witkey) {
		this.witkey = witkey;
	}
	
}
