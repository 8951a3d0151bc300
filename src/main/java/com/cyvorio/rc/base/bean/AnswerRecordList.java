/*
 * Response bean that parses the base ResponseData fields and then turns the JSON array under
 * "list" into AnswerRecord objects.
 */
package com.cyvorio.rc.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业每道题的答题记录（基础训练）。
 */
public class AnswerRecordList extends ResponseData implements Serializable {

	/**
	 * 答题记录，AnswerRecord 列表
	 */
	public List records;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		// A new list on each parse, so records is never null after parse and holds only this
		// response's items. A missing "list" gives an empty list, and entries that are not objects
		// are skipped.
		records = new ArrayList();
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					records.add(new AnswerRecord(item));
				}
			}
		}
	}
}
