/*
 * Reads the teacher's school and name from the top-level response; missing keys give empty
 * strings.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class TeacherInfo extends ResponseData {
	
	public String school;
	public String teacherName;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		school = json.optString("school");
		teacherName = json.optString("teacherName");
	}
}
