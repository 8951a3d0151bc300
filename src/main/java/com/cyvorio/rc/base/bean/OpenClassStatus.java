/*
 * Parses open class status from the nested "data" object, leaving every field at its default when
 * "data" is absent.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

/**
 * 公开课的状态信息。
 *
 */
public class OpenClassStatus extends ResponseData {

	public String openClassPk;
	public int leftTimes;
	public boolean opened;
	public String endDate;
	public String endTime;
	public String personCoins;//个人投币总数
	public String classCoins;//班级投币总数

    /*
     * (non-Javadoc)
     *
     * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
     */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);

		JSONObject jsonObj = json.optJSONObject("data");
		if (jsonObj != null) {
			openClassPk = jsonObj.optString("openClassPk");
			leftTimes = jsonObj.optInt("leftTimes");
			// opened is true only when the value reads as the text "1"; a missing key gives an
			// empty string and so false.
			opened = jsonObj.optString("status").equals("1");
			endDate = jsonObj.optString("endDate");
			endTime = jsonObj.optString("endTime");
			personCoins = jsonObj.optString("personCoins");
			classCoins = jsonObj.optString("classCoins");
		}
	}
}
