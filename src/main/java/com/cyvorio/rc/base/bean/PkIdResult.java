/*
 * Reads the generated pkId from the nested "data" object; when the response has no "data" key it
 * stays 0.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class PkIdResult extends ResponseData{

	/**
	 * 生成的pkid
	 */
	public int pkId;
	
	
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		if(json.has("data")){
			pkId = json.optJSONObject("data").optInt("pkId");
		}
	}

}
