/*
 * Returns the same singleton as com.cyvorio.base.image.ImageLoader, so both packages share one
 * loader.
 */
package com.cyvorio.base.utils;

/**
 * 同com.cyvorio.base.image.ImageLoader
 */
public class ImageLoader {

    public static com.cyvorio.base.image.ImageLoader getInstance() {
        return com.cyvorio.base.image.ImageLoader.getInstance();
    }
}
