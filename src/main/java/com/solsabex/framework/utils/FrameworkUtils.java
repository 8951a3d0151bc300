/*
 * Initializes the global ImageLoader with the library's default configuration for the app context,
 * and skips the work once it is initialized.
 */
package com.solsabex.framework.utils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 框架初始化：图片加载器。
 */
public class FrameworkUtils {

	public static void init() {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(BaseApp.getAppContext()));
		}
	}
}
