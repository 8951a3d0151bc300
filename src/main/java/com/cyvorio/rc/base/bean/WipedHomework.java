/*
 * Holds one wiped-homework entry read from JSON; a null object leaves every field at its default.
 */
package com.cyvorio.rc.base.bean;

import org.json.JSONObject;

public class WipedHomework {
	
	public String homeworkId;
	public long addTime;
	public int wipedNum;
	public int addIntegral;
	
	public WipedHomework(JSONObject json) {
		if (null != json) {
			homeworkId = json.optString("homeworkID");
			addTime = json.optLong("addTime");
			wipedNum = json.optInt("wipedNum");
			addIntegral = json.optInt("addIntegral");
		}
	}
}
