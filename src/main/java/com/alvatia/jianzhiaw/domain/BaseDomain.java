/*
 * Base for JSON-backed domain entities: each subclass reads its own fields from a JSONObject after
 * this class reads the shared ones, and toJSON writes declared fields back out by reflection.
 * listFromJSONArray reflectively calls a subclass's JSONObject constructor once per array element,
 * and optString is the string reader that subclasses share.
 */
package com.alvatia.jianzhiaw.domain;

import com.rentalia.android.base.utils.NullUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领域实体基类
 */
public abstract class BaseDomain implements BaseDomainInterface {

	private static final long serialVersionUID = -4194320291594549973L;

	/** 唯一主键 */
	protected Long sid;
	
	/** 创建时间 */
	protected Date createTime;
	
	/** 更新时间 */
	protected Date updateTime;
	
	/** 状态 */
	protected int status;
	
	public BaseDomain() { }
	
	/**
	 * Missing keys fall back to zero, so sid becomes 0 and both dates become new Date(0) rather
	 * than null.
	 */
	public BaseDomain(JSONObject jo) {
		this.sid = jo.optLong("sid");
		this.createTime = new Date(jo.optLong("createTime"));
		this.updateTime = new Date(jo.optLong("updateTime"));
		this.status = jo.optInt("status");
	}
	
	/**
	 * Needs a public JSONObject constructor on cla; on any exception the stack trace is printed
	 * and the elements built so far are returned, so a failure at index 2 of 5 gives a list of 2.
	 */
	public static <T extends BaseDomain> List<T> listFromJSONArray(JSONArray ja, Class<T> cla) {
		List<T> result = new ArrayList<T>();
		try {
			Constructor<T> constructor = cla.getConstructor(JSONObject.class);
			for (int i = 0; i < ja.length(); i++) {
				result.add(constructor.newInstance(ja.optJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	/**
	 * Returns an empty string, never null, when the key is absent, holds JSON null, or cannot be
	 * read.
	 */
	public static String optString(JSONObject jo, String key) {
		String result = "";
		try {
			if (!jo.isNull(key)) {
				Object object = jo.get(key);
				result = NullUtils.isNotNull(object) && !object.equals(null) ? String.valueOf(object) : "";
			} 
		} catch (JSONException e) {
			
		}
		return result;
	}

	public Long getSid() {
		return sid;
	}

	public void setSid(Long sid) {
		this.sid = sid;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jo = new JSONObject();
		Class<?> cla = getClass();
		// Serializes each class's declared fields from the runtime class upward, then BaseDomain's
		// own, so a Report writes its fields before sid and status.
		while (!cla.getName().equals(BaseDomain.class.getName()) && NullUtils.isNotNull(cla)) {
			getFieldValue(cla, jo);
			cla = cla.getSuperclass();
		}
		if (NullUtils.isNotNull(cla) && cla.getName().equals(BaseDomain.class.getName())) {
			getFieldValue(cla, jo);
		}
		return jo;
	}

	protected void getFieldValue(Class<?> cla, JSONObject jo) {
		Field[] fields = cla.getDeclaredFields();
		for (Field field : fields) {
			if (!field.getName().equals("serialVersionUID")) {
				field.setAccessible(true);
				try {
					Object object = field.get(this);
					// Entities recurse through toJSON, and lists become JSONArrays with entity
					// elements converted; putOpt omits null values.
					if (object instanceof BaseDomainInterface) {
						jo.putOpt(field.getName(), ((BaseDomainInterface) object).toJSON());
					} else if (object instanceof List) {
						JSONArray ja = new JSONArray();
						for (Object ele : (List<?>) object) {
							if (ele instanceof BaseDomainInterface) {
								ja.put(((BaseDomainInterface) ele).toJSON());
							} else {
								ja.put(ele);
							}
						}
						jo.putOpt(field.getName(), ja);
					} else {
						jo.putOpt(field.getName(), object);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
