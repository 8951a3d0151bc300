/*
 * Holds a homework or match session, either parsed from a server response or rebuilt from a stored
 * RestoreRecord. Parse reads top-level keys only when isAvailable() reports true after the base
 * parse, and turns each object in "questionList" into a HomeworkQuestion.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.services.restore.RestoreRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkInfo2 extends ResponseData implements Serializable {

	public int manualValue;
	
	
	public int maxManualValue;

	/**
	 * 作业id
	 */
	public String homeworkId;

	/**
	 * 成绩
	 */
	public int integral;

	/**
	 * 是否为匹配
	 */
	public boolean isMatch;

	/**
	 * 是否显示结果
	 */
	public boolean showResult = true;

	/**
	 * 时间
	 */
	public int matchTime;

	/**
	 * pk时返回的
	 */
	public int pkGradeId = -1;
	/**
	 * Like pkGradeId, starts at -1, but parse writes 0 when "gradeID" is missing, so -1 remains
	 * only when parse skips the fields.
	 */
	public int gradeId = -1;
	public int pkRank;
	public int addIntegral;
	public String pkStudentId;
	public String pkHomeworkId;
	public String sectionId;
	public List questionList;

	
	public HomeworkInfo2() {
	}

	public HomeworkInfo2(RestoreRecord data) {
		integral = data.score;
		homeworkId = data.homeworkId;
		isMatch = data.match;
		matchTime = data.totalTime;
		// The record's list object itself is assigned, not a copy, so changes through either
		// reference affect both.
		questionList = data.questionList;
		// 由本地记录恢复，状态置为1
		setStatus(1);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	 */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		if (isAvailable()) {
			manualValue = json.optInt("manualValue");
			maxManualValue = json.optInt("maxManualValue");
			homeworkId = json.optString("homeworkID");
			integral = json.optInt("integral");
			isMatch = (json.optInt("isMatch") == 1);
			// Defaults to 1, so results are shown unless the server sends a value other than 1.
			showResult = (json.optInt("showResult", 1) == 1);
			matchTime = json.optInt("matchTime");
			// A missing or non-positive time falls back to a fixed value; an absent "matchTime"
			// reads as 0 and becomes 3 * 60 = 180.
			if (matchTime <= 0) {
				matchTime = 3 * 60;
			}
			pkGradeId = json.optInt("pkGradeID");
			gradeId = json.optInt("gradeID");
			pkRank = json.optInt("pkRank");
			addIntegral = json.optInt("addIntegral");
			pkStudentId = json.optString("pkStudentID");
			pkHomeworkId = json.optString("pkHomeworkID");
			sectionId = json.optString("sectionID");
			questionList = new ArrayList();
			JSONArray jsonArray = json.optJSONArray("questionList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					if (jsonItem != null) {
						questionList.add(new HomeworkQuestion(jsonItem));
					}
				}
			}
		}
	}
}
