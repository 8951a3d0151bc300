/*
 * Reads the match status integer from the top-level response, 0 when the key is missing.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class MatchStatus extends ResponseData {
	/*
	 * 当前匹配状态
	 */
	public int matchStatus;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		matchStatus = json.optInt("matchStatus");
	}

}
