/*
 * Resolves the app's storage root and named folders under it; every getter recomputes the root and
 * calls mkdirs, so the folders exist after each call even if they were removed in between.
 */
package com.cyvorio.rc.base.utils;

import android.content.Context;

import com.solsabex.framework.utils.BaseApp;

import java.io.File;

/**
 * 应用的存储目录，目录在取用时创建。
 */
public class StorageDirs {

	public static File getRootDir() {
		Context context = BaseApp.getAppContext();
		File root = null;
		try {
			root = context.getExternalFilesDir(null);
		} catch (Exception e) {
		}
		// A null result (external storage unavailable) and a thrown exception both fall back to
		// internal files storage.
		if (root == null) {
			root = context.getFilesDir();
		}
		root.mkdirs();
		return root;
	}

	private static File getDir(String name) {
		File dir = new File(getRootDir(), name);
		dir.mkdirs();
		return dir;
	}

	public static File getAudioDir() {
		return getDir("audio");
	}

	public static File getCartoonDir() {
		return getDir("cartoon");
	}

	public static File getImageDir() {
		return getDir("image");
	}

	public static File getTmpDir() {
		return getDir("tmp");
	}

	public static File getRestoreDir() {
		return getDir("restore");
	}

	/**
	 * 下载的答题模板文件。
	 */
	public static File getTemplateDir() {
		// Returns a file path inside the template folder, not the folder itself; only the folder
		// is created, never the file.
		return new File(getDir("template"), "appTemplate.html");
	}

	public static File getCityJsonFile() {
		return new File(getRootDir(), "city.json");
	}
}
