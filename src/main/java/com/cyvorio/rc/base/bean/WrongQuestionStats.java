/*
 * Reads the counts of wrong questions and of wiped wrong questions from the top-level response, 0
 * when missing.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

public class WrongQuestionStats extends ResponseData {
	
	public int wrongQuestionsNum;
	public int wrongQuestionsWipedNum;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		wrongQuestionsNum = json.optInt("wrongQuestionsNum");
		wrongQuestionsWipedNum = json.optInt("wrongQuestionsWipedNum");
	}
}
