/*
 * Marks serializable domain objects that can render themselves as a JSONObject.
 */
package com.alvatia.jianzhiaw.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 领域实体基接口
 */
public interface BaseDomainInterface extends Serializable {

	public JSONObject toJSON();
	
}
