package com.cyvorio.base.utils;

/**
 * 同com.cyvorio.base.image.DisplayOptions
 */
public class DisplayOptions extends com.cyvorio.base.image.DisplayOptions {
}
