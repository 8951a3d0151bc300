/*
 * Parses every level of one era, grouped by section, into two levels. Each object in the top-level
 * "list" becomes a SectionGroup, and each object in that group's own "list" becomes a MissionItem
 * in its sections. Grade and era come from the top level.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个时代的全部关卡及按照小节分组信息。
 * 
 */
public class GameEraSections extends ResponseData {

	public String grade;
	public String gameEra;
	/**
	 * 分组列表。
	 */
	public List sectionGroups;

	/**
	 * 构造函数。
	 */
	public GameEraSections() {
	}

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		grade = json.optString("grade");
		gameEra = json.optString("gameEra");
		JSONArray groups = json.optJSONArray("list");
		// A fresh list on each call, so a repeated parse keeps no groups from earlier calls.
		sectionGroups = new ArrayList();
		if (groups != null) {
			for (int i = 0; i < groups.length(); i++) {
				JSONObject item = groups.optJSONObject(i);
				if (item != null) {
					SectionGroup sectionGroup = new SectionGroup();
					// The group is added before its fields are filled; the list holds the
					// reference, so the later assignments still show.
					sectionGroups.add(sectionGroup);

					sectionGroup.courseSectionId = item
							.optString("courseSectionID");
					sectionGroup.sectionName = item.optString("sectionName");

					JSONArray gameSections = item.optJSONArray("list");
					if (gameSections != null) {
						// Only created when the group has a nested "list", so sections stays null
						// for a group without one.
						sectionGroup.sections = new ArrayList();
						for (int j = 0; j < gameSections.length(); j++) {
							JSONObject gameItem = gameSections.optJSONObject(j);
							MissionItem missionItem = new MissionItem();
							missionItem.state = gameItem.optString("state");
							missionItem.courseSectionId = gameItem
									.optString("courseSectionID");
							missionItem.sectionName = gameItem
									.optString("sectionName");
							missionItem.golds = gameItem.optInt("golds");
							missionItem.silvers = gameItem.optInt("silvers");
							missionItem.coppers = gameItem.optInt("coppers");
							missionItem.redflowers = gameItem
									.optInt("redflowers");
							missionItem.passSection = gameItem
									.optInt("passSection");
							missionItem.totalSection = gameItem
									.optInt("totalSection");
							sectionGroup.sections.add(missionItem);
						}
					}
				}
			}
		}
	}
}
