/*
 * Parses class details from the nested "data" object of a response; if "data" is missing, the
 * fields keep their defaults.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

/**
 * 班级详情
 * 
 */
public class ClassInfo extends ResponseData implements Serializable {

	/**
	 * ClassInfo
	 */
	public ClassInfo() {
	}

	/**
	 * 班级id
	 */
	public String classId;

	/**
	 * 班级名称
	 */
	public String className;

	/**
	 * 学校名称
	 */
	public String schoolName;

	/**
	 * 头像
	 */
	public String headPhoto;

	/**
	 * 剩余次数
	 */
	public int leftTimes;

	/**
	 * 班级PK的ID（由调用方写入，不由 parse 解析）
	 */
	public int totalTimes;

	/**
	 * Parse never reads this field, so it stays 0 until assigned directly.
	 */
	public int status;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			classId = data.optString("classId");
			className = data.optString("className");
			schoolName = data.optString("schoolName");
			headPhoto = data.optString("headPhoto");
			leftTimes = data.optInt("leftTimes");
		}
	}
}
