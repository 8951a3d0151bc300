/*
 * Singleton that passes requests to load a URL into an ImageView on to the framework image
 * fetcher, with a placeholder resource and an optional bitmap displayer. Every overload ends in
 * the four-argument displayImage.
 */
package com.cyvorio.base.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.solsabex.framework.utils.ImageFetcher;

/**
 * 头像等网络图片的加载，由com.solsabex.framework.utils.ImageFetcher完成
 */
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Created on the first call; synchronized so that two threads racing here share one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载中与失败时显示defaultResId
     */
    public void displayImage(String url, ImageView imageView, int defaultResId, BitmapDisplayer displayer) {
        ImageFetcher.getInstance().loadImage(url, imageView, defaultResId, displayer);
    }

    public void displayImage(String url, ImageView imageView, int defaultResId) {
        displayImage(url, imageView, defaultResId, null);
    }

    /**
     * Same as the four-argument displayImage under another name.
     */
    public void display(String url, ImageView imageView, int defaultResId, BitmapDisplayer displayer) {
        displayImage(url, imageView, defaultResId, displayer);
    }
}
