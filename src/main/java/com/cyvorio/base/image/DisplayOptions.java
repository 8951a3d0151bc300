/*
 * Bitmap displayer that puts the loaded bitmap straight into the target view with no fade or other
 * effect, whatever the load source.
 */
package com.cyvorio.base.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 图片显示方式：直接显示
 */
public class DisplayOptions implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
