/*
 * MD5 of UTF-8 text as lowercase hex; any failure, null text included, gives an empty string.
 */
package com.solsabex.framework.security;

import java.security.MessageDigest;

/**
 * 字符串摘要。
 */
public class StringHelper {

	/**
	 * UTF-8 文本的 MD5，小写十六进制。
	 */
	public static String getMd5(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
