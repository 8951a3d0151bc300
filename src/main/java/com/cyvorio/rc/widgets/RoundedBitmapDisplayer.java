/*
 * Displays loaded bitmaps as a RoundedBitmapDrawable with a corner radius in pixels and an
 * optional margin, for image views wrapped as ImageViewAware.
 */
package com.cyvorio.rc.widgets;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer {
    protected final int roundPixels;
    protected final int margin;

    public RoundedBitmapDisplayer(int roundPixels) {
        // The margin defaults to 0.
        this(roundPixels, 0);
    }

    public RoundedBitmapDisplayer(int roundPixels, int margin) {
        this.roundPixels = roundPixels;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageView, LoadedFrom loadedFrom) {
        // Any other kind of ImageAware is rejected with IllegalArgumentException instead of being
        // drawn.
        if (imageView instanceof ImageViewAware) {
            imageView.setImageDrawable(new RoundedBitmapDrawable(bitmap, this.roundPixels, this.margin));
            return;
        }
        throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }
}
