/*
 * Static shortcut that returns the framework image fetcher's shared instance.
 */
package com.cyvorio.base.image;

/**
 * 同com.solsabex.framework.utils.ImageFetcher
 */
public class ImageFetcher {

    public static com.solsabex.framework.utils.ImageFetcher getInstance() {
        return com.solsabex.framework.utils.ImageFetcher.getInstance();
    }
}
