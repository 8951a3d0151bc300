package com.solsabex.framework.utils;

/**
 * 同ImageLoadListener
 */
public abstract class ImageFetcherListener extends ImageLoadListener {
}
