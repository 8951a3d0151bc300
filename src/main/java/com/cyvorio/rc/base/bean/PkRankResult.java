/*
 * Parses a rank board response: the top-level object describes the current user, and each object
 * in "list" describes one ranked entry. Both go through the static parseRank, which ExamDetail
 * also calls.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回排行榜信息。
 * 
 */
public class PkRankResult extends ResponseData {

	/**
	 * 当前用户排名信息。
	 */
	public RankItem selfRank;

	/**
	 * 排行榜信息
	 */
	public List rankList;

	/**
	 * 构造函数
	 */
	public PkRankResult() {
	}

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// The top-level object itself is read as the user's own rank, so it uses the same keys as
		// the list entries.
		selfRank = parseRank(json);

		JSONArray jsonArray = json.optJSONArray("list");
		rankList = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.optJSONObject(i);
				if (item != null) {
					RankItem rankItem = parseRank(item);
					rankList.add(rankItem);
				}
			}
		}

	}

	public static RankItem parseRank(JSONObject item) {
		RankItem rankItem = new RankItem();
		rankItem.rank = item.optString("rank");
		rankItem.headPhoto = item.optString("headPhoto");
		rankItem.userName = item.optString("userName");
		rankItem.gradeId = item.optString("gradeID");
		rankItem.gradeName = item.optString("gradeName");
		rankItem.gradeIcon = item.optString("gradeIcon");
		// integral is assigned only when the key exists, so a missing key keeps RankItem's initial
		// value instead of forcing 0.
		if (item.has("integral")) {
			rankItem.integral = item.optInt("integral");
		}
		rankItem.school = item.optString("school");
		// No default is passed, so a missing "rightRate" gives NaN.
		rankItem.rightRate = (float) item.optDouble("rightRate");
		rankItem.sectionId = item.optString("sectionID");
		rankItem.studentId = item.optString("studentID");
		rankItem.pkAddIntegral = item.optInt("pkAddIntegral");
		rankItem.winTimes = item.optInt("winTimes");

		rankItem.className = item.optString("className");
		rankItem.teacherName = item.optString("teacherName");
		rankItem.spendTime = item.optInt("spendTime");
		return rankItem;
	}
}
