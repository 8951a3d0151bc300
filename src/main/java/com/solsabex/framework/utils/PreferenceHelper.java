/*
 * Process-wide wrapper over one private SharedPreferences file, reached through a lazily created
 * singleton. Each save puts a value through a single shared editor and commits at once; the static
 * helpers forward to the instance's methods.
 */
package com.solsabex.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class PreferenceHelper {

	private static PreferenceHelper instance;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ArrayList listeners = new ArrayList();

	private PreferenceHelper(Context appContext) {
		preferences = appContext.getSharedPreferences("app_base_pref",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static synchronized PreferenceHelper getInstance() {
		if (instance == null) {
			// Needs BaseApp's context, so the first call must come after the application's
			// onCreate; with a null context creation fails.
			instance = new PreferenceHelper(BaseApp.getAppContext());
		}

		return instance;
	}

	public static PreferenceHelper getShared() {
		return getInstance();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously; its boolean result is dropped.
		editor.commit();
	}

	public String getString(String key) {
		// A missing key reads as an empty string.
		return preferences.getString(key, "");
	}

	public static void putInt(String key, int value) {
		getShared().saveInt(key, value);
	}

	public void saveInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key, int defValue) {
		return getShared().readInt(key, defValue);
	}

	private int readInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void saveLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLong(String key) {
		// Missing keys read as -1, so a stored -1 looks the same as none.
		return preferences.getLong(key, -1);
	}

	public static void putBoolean(String key, boolean value) {
		getShared().saveBoolean(key, value);
	}

	private void saveBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getShared().readBoolean(key, defValue);
	}

	private boolean readBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}
	public static void putString2(String key, String v) {
		  getShared().putString(key, v);
	}
	public static String getString2(String key) {
		return getShared().getString(key);
	}
	public static void putLong(String key, Long v) {
		  // A null v throws NullPointerException when unboxed.
		  getShared().saveLong(key, v.longValue());
	}
	public static Long getLong2(String key) {
		// Autoboxed, so never null; a missing key gives -1.
		return getShared().getLong(key);
	}
}
