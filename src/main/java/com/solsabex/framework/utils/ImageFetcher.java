/*
 * Singleton that shows a URL in an ImageView through the global ImageLoader, initializing the
 * loader on demand. Images are cached in memory and on disk, and an optional BitmapDisplayer can
 * be supplied. Success and failure both end in the listener's single onLoadComplete, and a null
 * bitmap marks failure.
 */
package com.solsabex.framework.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 基于 Universal Image Loader 的图片加载。
 */
public class ImageFetcher {

	private static ImageFetcher instance;

	public static synchronized ImageFetcher getInstance() {
		if (instance == null) {
			instance = new ImageFetcher();
		}
		return instance;
	}

	public void loadImage(String url, ImageView imageView, int defaultResId, BitmapDisplayer displayer) {
		loadImage(url, imageView, defaultResId, displayer, null);
	}

	/**
	 * 加载中和失败时显示 defaultResId。
	 */
	public void loadImage(String url, ImageView imageView, int defaultResId, BitmapDisplayer displayer,
			final ImageLoadListener listener) {
		// displayImage needs an initialized loader, so the check runs on every load.
		FrameworkUtils.init();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true);
		// Null keeps the library's default displayer.
		if (displayer != null) {
			builder.displayer(displayer);
		}
		ImageLoader.getInstance().displayImage(url, imageView, builder.build(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (listener != null) {
							listener.onLoadComplete(imageUri, loadedImage, view);
						}
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						if (listener != null) {
							listener.onLoadComplete(imageUri, null, view);
						}
					}
				});
	}
}
