/*
 * Reads the current and maximum manual values from the top level of the response; missing keys
 * leave them 0.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class ManualValueInfo extends ResponseData {
	
	public int manualValue;
	public int maxManualValue;
	
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		manualValue = json.optInt("manualValue");
		maxManualValue = json.optInt("maxManualValue");
	}
	
}
