/*
 * Holds one homework question and converts it both ways: the constructor reads it from JSON and
 * toJsonObject writes it back under the same keys, so a question can round-trip through JSON.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeworkQuestion implements Serializable {

	/**
	 * 问题ID
	 */
	public String questionId;

	/**
	 * 问题
	 */
	public String question;

	/**
	 * 题目正确答案
	 */
	public String rightAnswer;

	/**
	 * 答案id
	 */
	public String redoAnswerId;

	/**
	 * 是否正确
	 */
	public String isRight;

	/**
	 * 答题时间
	 */
	public long spendTime;

	public HomeworkQuestion(JSONObject json) {
		questionId = json.optString("questionID");
		question = json.optString("question");
		rightAnswer = json.optString("rightAnswer");
		redoAnswerId = json.optString("redoAnswerID");
		isRight = json.optString("isRight");
		spendTime = json.optLong("spendTime");
	}

	public JSONObject toJsonObject() {
		JSONObject jsonItem = null;
		try {
			jsonItem = new JSONObject();
			jsonItem.put("questionID", questionId);
			jsonItem.put("question", question);
			jsonItem.put("rightAnswer", rightAnswer);
			jsonItem.put("redoAnswerID", redoAnswerId);
			jsonItem.put("isRight", isRight);
			jsonItem.put("spendTime", spendTime);
		} catch (Exception e) {
			e.printStackTrace();
			jsonItem = null;
		}
		return jsonItem;
	}
}
