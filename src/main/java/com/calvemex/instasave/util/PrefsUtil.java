/*
 * Typed read and write helpers over one private shared-preferences file, created on first use from
 * the application instance. Each write commits synchronously before returning, so a following read
 * sees the new value.
 */
package com.calvemex.instasave.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvemex.instasave.WYApplication;

public class PrefsUtil {
	private static SharedPreferences prefs;

	/**
	 * Every public method calls this first, so the static field is filled no matter which method
	 * runs first.
	 */
	private static void ensurePrefs() {
		if (prefs == null) {
			prefs = WYApplication.getInstance().getSharedPreferences("instasave_sharedPreferences", Context.MODE_PRIVATE);
		}
	}

	public static void clearAll(Context context) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
	}

	/**
	 * The Long is unboxed when stored, so a null value throws.
	 */
	public static void putLong(String key, Long value) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public static void putString(String key, String value) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static void putBoolean(String key, boolean value) {
		ensurePrefs();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	/**
	 * The default is unboxed as well, so it must not be null.
	 */
	public static Long getLong(String key, Long value) {
		ensurePrefs();
		return prefs.getLong(key, value);
	}

	public static String getString(String key, String value) {
		ensurePrefs();
		return prefs.getString(key, value);
	}

	public static boolean getBoolean(String key, boolean value) {
		ensurePrefs();
		return prefs.getBoolean(key, value);
	}
}
