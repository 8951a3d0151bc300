/*
 * Carries upgrade information parsed from top-level keys and can turn itself back into JSON text.
 * toString writes the same eight keys that parse reads, so the two stay in line.
 */
package com.cyvorio.rc.base.bean;

import com.solsabex.framework.data.ResponseData;

import org.json.JSONObject;

/**
 * 升级信息。
 * 
 */
public class VersionInfo extends ResponseData {

	/**
	 * 升级标识码
	 */
	public String code;

	/**
	 * 升级类型。
	 */
	public int type;

	/**
	 * 当前版本。
	 */
	public String version;

	/**
	 * 版本名称
	 */
	public String name;

	/**
	 * 发布日期。
	 */
	public String pubDate;

	/**
	 * 新特征。
	 */
	public String newFeature;

	/**
	 * 版本介绍。
	 */
	public String description;

	/**
	 * 下载地址。
	 */
	public String downloadUrl;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solsabex.framework.data.ResponseData#parse(org.json.JSONObject)
	 */
	@Override
	public void parse(JSONObject json) {
		super.parse(json);
		code = json.optString("code");
		type = json.optInt("type");
		version = json.optString("version");
		name = json.optString("name");
		pubDate = json.optString("pubDate");
		newFeature = json.optString("newFeature");
		description = json.optString("description");
		downloadUrl = json.optString("downloadUrl");
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		// put with a null value removes the key, so string fields never set are left out of the
		// text instead of being written as null.
		try {
			json.put("code", code);
			json.put("type", type);
			json.put("version", version);
			json.put("name", name);
			json.put("pubDate", pubDate);
			json.put("newFeature", newFeature);
			json.put("description", description);
			json.put("downloadUrl", downloadUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
