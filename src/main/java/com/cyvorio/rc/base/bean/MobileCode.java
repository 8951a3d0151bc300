/*
 * Splits the "mobileCode" text at its comma into the parts before and after it.
 */
package com.cyvorio.rc.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

/**
 * 手机验证码
 * 
 * 
 */
public class MobileCode extends ResponseData implements Serializable {

	/**
	 * 逗号前的部分
	 */
	public String areaCode;
	/**
	 * 逗号后的部分
	 */
	public String phoneCode;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	 */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		String pinPhone = json.optString("mobileCode");
		if (!TextUtils.isEmpty(pinPhone)) {
			if (pinPhone.contains(",")) {
				String[] sPinPhone = pinPhone.split(",");
				// For "86,1234" this gives "86" and "1234"; with a trailing comma as in "86,"
				// split returns one part, so neither field is set.
				if (sPinPhone != null && sPinPhone.length >= 2) {
					areaCode = sPinPhone[0];
					phoneCode = sPinPhone[1];
				}
			} else {
				areaCode = pinPhone;
			}

		}

	}

}
