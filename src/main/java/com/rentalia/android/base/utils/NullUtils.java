/*
 * Static null and emptiness checks. A null value always counts as empty, and a whitespace-only
 * string counts as not empty.
 */
package com.rentalia.android.base.utils;

import java.util.Collection;
import java.util.Map;

/**
 * @description 空值判断工具
 */
public class NullUtils {

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

	public static boolean isEmpty(String str) {
		// Only the length is checked, so "  " is not empty.
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNotEmpty(Map<?, ?> map) {
		return map != null && !map.isEmpty();
	}

	public static boolean isNotEmpty(Object[] array) {
		return array != null && array.length > 0;
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
