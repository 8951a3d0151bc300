/*
 * Parses the rank board of every level in one section: the section name from the top level, and
 * each object of "list" as a SectionInfo with its state, best rate, medal, time and ranks.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 某一小节所有关卡排行榜
 * 
 */
public class SectionRankList extends ResponseData {

	/**
	 * 小节名称
	 */
	public String sectionName;

	/**
	 * 小节信息
	 */
	public List sections;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	 */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		sectionName = json.optString("sectionName");
		// Replaced on each parse and never null afterward; an absent "list" leaves it empty.
		sections = new ArrayList();
		JSONArray jsonArray = json.optJSONArray("list");
		if (null != jsonArray) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonItem = jsonArray.optJSONObject(i);
				// Entries that are not objects are skipped.
				if (null != jsonItem) {
					SectionInfo sectionInfo = new SectionInfo();
					sectionInfo.state = jsonItem.optString("state");
					// The JSON key is spelled "courseSectionID", with a capital ID.
					sectionInfo.courseSectionId = jsonItem
							.optString("courseSectionID");
					sectionInfo.sectionName = jsonItem.optString("sectionName");
					sectionInfo.highRate = jsonItem.optInt("highRate");
					sectionInfo.medalType = jsonItem.optInt("medalType");
					sectionInfo.spendTime = jsonItem.optInt("spendTime");
					sectionInfo.highestRank = jsonItem.optInt("highestRank");
					sectionInfo.currentRank = jsonItem.optInt("currentRank");
					sections.add(sectionInfo);
				}
			}
		}
	}
}
