/*
 * Serializable class record built from a server JSON object, or from just an id and openClassPk.
 * All fields are public and read directly.
 */
package com.cyvorio.rc.base.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ClassInfo implements Serializable {

	public String classId;
	public String className;
	public String classCode;
	public String teacherName;
	public String headPhoto;
	public int studentNum;
	public long addTime;
	public String schoolName;
	public String openClassPk;//开启比拼
	public String isPresident;
	/**
	 * Defaults to 1 both here and when the JSON lacks the key; the other numeric fields default to
	 * 0.
	 */
	public int showClassPk = 1;
	public int hasPk;
	public long pkAddTime;
	public String president;

	public ClassInfo() {
	}

	public ClassInfo(JSONObject json) {
		// A null JSON leaves every field at its default, with showClassPk still 1.
		if(null == json){
			return;
		}
		// optString yields an empty string for missing keys, so the string fields read here are
		// not null afterwards. The JSON key is classID while the field is classId.
		classId = json.optString("classID");
		className = json.optString("className");
		classCode = json.optString("classCode");
		teacherName = json.optString("teacherName");
		headPhoto = json.optString("headPhoto");
		studentNum = json.optInt("studentNum");
		schoolName = json.optString("schoolName");
		addTime = json.optLong("addTime");
		openClassPk = json.optString("openClassPk");
		isPresident = json.optString("isPresident");
		president = json.optString("president");
		hasPk = json.optInt("hasPk");
		pkAddTime = json.optLong("pkAddTime");
		showClassPk = json.optInt("showClassPk", 1);

	}
	/**
	 * Only the id and openClassPk are set; the other strings stay null and showClassPk stays 1.
	 */
	public ClassInfo(String _classID,String _openClassPk){
		classId = _classID;
		openClassPk = _openClassPk;
	}

	@Override
	public String toString() {
		// Several labels differ from the field names, e.g. studentNum prints as studentCount and
		// addTime as createTime. showClassPk and pkAddTime are left out.
		return "ClassInfoItem [classId=" + classId + ", className="
				+ className + ", classCode=" + classCode + ", teacherName="
				+ teacherName + ", headPhoto=" + headPhoto + ", studentCount="
				+ studentNum + ", schoolName=" + schoolName + ", createTime="
				+ addTime  + ", isBlockSwitch="
				+ openClassPk + ", isPresident=" + isPresident
				+ ", hasNewBlock=" + hasPk + ", president=" + president + "]";
	}
}
