/*
 * Parses this month's PK record from "data": the win count and month, each object of "list" as a
 * PkPlayer through parseJson, and "recordMonths" as strings.
 */
package com.cyvorio.rc.base.bean;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本月的PK战绩
 * 
 */
public class PkMonthlyRecord extends ResponseData {

	/**
	 * 本月赢的次数
	 */
	public int pkWinCount;

	/**
	 * 月份
	 */
	public String month;

	/**
	 * 战绩挑战人
	 */
	public List records;

	/**
	 * 所有月份数据
	 */
	public List recordMonths;

	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		JSONObject data = json.optJSONObject("data");
		if (null != data) {
			pkWinCount = data.optInt("pkWinCount");
			month = data.optString("month");

			JSONArray recordArr = data.optJSONArray("list");
			if (null != recordArr) {
				// records is only created when "list" exists and stays null otherwise, while
				// recordMonths below is always created once "data" is present.
				records = new ArrayList();
				for (int i = 0; i < recordArr.length(); i++) {
					JSONObject challenger = recordArr.optJSONObject(i);
					if (null != challenger) {
						PkPlayer record = new PkPlayer();
						record.parseJson(challenger);
						records.add(record);
					}
				}
			}

			recordMonths = new ArrayList();

			JSONArray allMonthArr = data.optJSONArray("recordMonths");
			if (null != allMonthArr) {
				for (int i = 0; i < allMonthArr.length(); i++) {
					// optString coerces each array entry to text.
					recordMonths.add(allMonthArr.optString(i));
				}
			}
		}
	}
}
