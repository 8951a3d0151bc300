/*
 * Abstract callback for image loads; ImageFetcher passes the target view as obj.
 */
package com.solsabex.framework.utils;

import android.graphics.Bitmap;

/**
 * 图片加载结束回调，失败时 bitmap 为 null。
 */
public abstract class ImageLoadListener {

	public abstract void onLoadComplete(String imageUri, Bitmap loadedImage, Object obj);
}
