/*
 * Parses the top-level "list" array into WipedHomework entries; wipedList stays null when the
 * array is absent.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class WipedHomeworkList extends ResponseData {
	
	public List wipedList;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		
		JSONArray arr = json.optJSONArray("list");
		if (null != arr) {
			wipedList = new ArrayList();
			for (int i = 0; i < arr.length(); i++) {
				// Entries that are not objects are not skipped: optJSONObject returns null, which
				// becomes an entry with default fields.
				WipedHomework homework = new WipedHomework(arr.optJSONObject(i));
				wipedList.add(homework);
			}
		}
	}
}
