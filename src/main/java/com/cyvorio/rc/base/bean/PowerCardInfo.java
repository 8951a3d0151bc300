/*
 * Reads the power card count and manual value from the top-level response, with 0 for missing
 * keys.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class PowerCardInfo extends ResponseData {
	
	public int powerCard;
	public int manualValue;
	
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		powerCard = json.optInt("powerCard");
		manualValue = json.optInt("manualValue");
	}

}
