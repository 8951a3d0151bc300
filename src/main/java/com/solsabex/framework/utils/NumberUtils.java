/*
 * Trims and then parses; null, blank, non-numeric or out-of-range text gives 0.
 */
package com.solsabex.framework.utils;

/**
 * 数字解析，失败时返回 0。
 */
public class NumberUtils {

	public static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
