/*
 * Framework settings held in one lazily created shared instance with chained setters. Each with()
 * call replaces the stored context with the application context. Only with() is synchronized.
 */
package com.solsabex.framework.config;

import android.content.Context;

import java.io.File;

/**
 * 框架配置，链式设置。
 */
public class FrameworkConfig {

	private static FrameworkConfig instance;
	private Context context;
	private File rootDir;
	private String appKey;
	private boolean debug;

	public static synchronized FrameworkConfig with(Context context) {
		if (instance == null) {
			instance = new FrameworkConfig();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public FrameworkConfig setRootDir(File rootDir) {
		this.rootDir = rootDir;
		return this;
	}

	public File getRootDir() {
		return rootDir;
	}

	public FrameworkConfig setAppKey(String appKey) {
		this.appKey = appKey;
		return this;
	}

	public FrameworkConfig setDebug(boolean debug) {
		this.debug = debug;
		return this;
	}
}
