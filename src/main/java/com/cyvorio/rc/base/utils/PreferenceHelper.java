/*
 * Static facade over the framework PreferenceHelper: strings go through its shared instance, while
 * ints and booleans use its static methods.
 */
package com.cyvorio.rc.base.utils;

/**
 * 应用的偏好设置，与框架的 PreferenceHelper 共用同一个存储（app_base_pref）。
 */
public class PreferenceHelper {

	private static com.solsabex.framework.utils.PreferenceHelper store() {
		return com.solsabex.framework.utils.PreferenceHelper.getInstance();
	}

	public static void putString(String key, String value) {
		store().putString(key, value);
	}

	public static String getString(String key) {
		return store().getString(key);
	}

	public static void putInt(String key, int value) {
		com.solsabex.framework.utils.PreferenceHelper.putInt(key, value);
	}

	/**
	 * 没有保存过时返回 0。
	 */
	public static int getInt(String key) {
		return getIntOrDefault(key, 0);
	}

	public static int getIntOrDefault(String key, int defValue) {
		return com.solsabex.framework.utils.PreferenceHelper.getInt(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		com.solsabex.framework.utils.PreferenceHelper.putBoolean(key, value);
	}

	/**
	 * BackgroundSoundPlayer reads "isSoundOn" through this method with a default of true.
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		return com.solsabex.framework.utils.PreferenceHelper.getBoolean(key, defValue);
	}
}
