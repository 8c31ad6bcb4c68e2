/*
 * Converts between JSON and objects through one shared Gson instance.
 */
package com.calvemex.instasave.util;

import com.google.gson.Gson;

public class JsonUtil {
	private static Gson gson = null;
	static {
		if (gson == null) {
			gson = new Gson();
		}
	}

	/**
	 * Returns null instead of throwing when the input cannot be parsed, so callers must check for
	 * null.
	 */
	public static <T> T fromJson(String src, Class<T> clazz) {
		T t = null;
		try {
			t = gson.fromJson(src, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

	public static String toJson(Object obj) {
		if (obj == null) {
			return null;
		}
		return gson.toJson(obj);
	}
}
