package com.cyvorio.base.image;

/**
 * 同DisplayOptions
 */
public class ImageDisplayer extends DisplayOptions {
}
