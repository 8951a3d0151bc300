/*
 * Tells whether an entity's Content-Encoding mentions gzip, in any letter case; a null entity or a
 * missing header counts as not gzip.
 */
package com.solsabex.framework.http.utils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class GzipUtils {

	public static boolean isGzip(HttpEntity entity) {
		if (entity == null) {
			return false;
		}
		Header encoding = entity.getContentEncoding();
		return encoding != null && encoding.getValue() != null
				&& encoding.getValue().toLowerCase().contains("gzip");
	}
}
