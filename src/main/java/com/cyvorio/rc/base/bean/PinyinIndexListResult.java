/*
 * Turns each object in the response's "list" array into a PinyinIndexModel, using its schoolID,
 * schoolName and pinyin keys.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按城市搜索到的学校列表，PinyinIndexModel 列表。
 */
public class PinyinIndexListResult extends ResponseData {

	public List list;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		list = new ArrayList();
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					// optString gives "" for a missing key, so a school without pinyin gets "" and
					// getPinyin then falls back to the school's name.
					PinyinIndexModel model = new PinyinIndexModel(item.optString("schoolID"), item.optString("schoolName"));
					model.setPinyin(item.optString("pinyin"));
					list.add(model);
				}
			}
		}
	}
}
