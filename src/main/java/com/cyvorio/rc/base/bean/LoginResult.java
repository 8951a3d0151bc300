/*
 * Parses a login response: on success the top-level keys fill a new UserItem, and on a "failure"
 * code only the server message is kept.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.model.UserItem;

import org.json.JSONObject;

public class LoginResult extends ResponseData {
	public UserItem student;
	public String message;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		if (isAvailable()) {
			student = new UserItem();
			student.loginName = json.optString("loginName");
			student.userCode = json.optString("studentID");
			student.userId = json.optString("userID");
			student.userName = json.optString("userName");
			student.sex = json.optString("sex");
			student.birthday = json.optString("birthday");
			student.headPhoto = json.optString("headPhoto");
			student.school = json.optString("school");
			// The integral number is stored in role as text, so a missing key gives "0".
			student.role = "" + json.optInt("integral");
			student.token = json.optString("token");
		} else if (json.optString("code").equals("failure")) {
			message = json.optString("message");
		}
	}
}
