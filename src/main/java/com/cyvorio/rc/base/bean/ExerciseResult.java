/*
 * Parses an exercise summary from the "data" object; when "data" is absent, parse returns early
 * and every field stays 0.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class ExerciseResult extends ResponseData {

	// 正确率
	public float rightRate;

	// 总题数
	public int questionNum;

	// 正确题数
	public int rightQuestionNum;

	// 增加的积分
	public int addIntegral;

	// 花费时间
	public int spendTime;

	// 订正题数
	public int revise;

	// 排名
	public int rank;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		JSONObject dataPart = json.optJSONObject("data");
		if(null == dataPart) {
			return;
		}
		
		// No default is given, so a missing "rightRate" makes optDouble return NaN, which the cast
		// keeps as a float NaN.
		rightRate = (float) dataPart.optDouble("rightRate");
		questionNum = dataPart.optInt("questionNum");
		rightQuestionNum = dataPart.optInt("rightQuestionNum");
		addIntegral = dataPart.optInt("addIntegral");
		spendTime = dataPart.optInt("spendTime");
		revise = dataPart.optInt("revise");
		rank = dataPart.optInt("rank");
	}
}
