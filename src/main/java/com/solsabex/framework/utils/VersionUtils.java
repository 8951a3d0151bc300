/*
 * Reads this package's PackageInfo, using the app context when none is given. It returns "" or 0
 * when the lookup fails.
 */
package com.solsabex.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 读取应用版本。
 */
public class VersionUtils {

	private static PackageInfo getPackageInfo(Context context) {
		try {
			if (context == null) {
				context = BaseApp.getAppContext();
			}
			// Flags 0 asks only for the basic info, which already includes the version fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Missing info or a null name gives an empty string; getVersionCode gives 0 in the same
		// cases.
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getVersion(Context context) {
		return getVersionName(context);
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}
}
