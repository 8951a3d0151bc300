/*
 * Accepts 1, then a digit from 3 to 9, then nine more digits; "19999999999" passes, while null and
 * ten-digit strings fail.
 */
package com.cyvorio.rc.base.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验：1 开头的 11 位数字。
 */
public class PhoneValidator {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isValid(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}
}
