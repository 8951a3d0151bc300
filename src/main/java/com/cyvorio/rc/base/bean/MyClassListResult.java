/*
 * Parses the "list" array of a response into ClassInfo objects, each built from one JSON object.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.cyvorio.rc.base.model.ClassInfo;
import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的班级列表。
 */
public class MyClassListResult extends ResponseData {

	public List<ClassInfo> classList;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// Rebuilt on each parse; it stays empty when "list" is missing, and entries that are not
		// objects are skipped.
		classList = new ArrayList<ClassInfo>();
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					classList.add(new ClassInfo(item));
				}
			}
		}
	}
}
