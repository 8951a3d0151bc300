/*
 * Turns null into an empty string and returns any other text unchanged.
 */
package com.solsabex.framework.app.text;

/**
 * 显示用文字格式化，null显示为空串
 */
public class TextFormatter {

    public static String format(String text) {
        return text == null ? "" : text;
    }
}
