/*
 * Parcelable entry with an id, a name and a pinyin. getFirstLetter derives a grouping letter from
 * the pinyin, or from the name when the pinyin is empty. The parcel constructor reads the three
 * strings in the order writeToParcel writes them.
 */
package com.cyvorio.rc.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拼音索引实体（学校列表中的一项；id 为空时是一个首字母索引头）。
 */
public class PinyinIndexModel implements Parcelable {

	public static final Parcelable.Creator CREATOR = new PinyinIndexCreator();

	private String id;
	private String name;
	private String pinyin;

	public PinyinIndexModel(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public PinyinIndexModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		pinyin = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * 拼音；未设置时用名称代替，从不返回 null。
	 */
	public String getPinyin() {
		if (pinyin == null || pinyin.length() == 0) {
			return name == null ? "" : name;
		}
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * 拼音首字母（大写）；没有拼音时为 "#"。
	 */
	public String getFirstLetter() {
		String py = getPinyin();
		if (py.length() == 0) {
			return "#";
		}
		// Example: pinyin "beijing" gives "B"; with empty pinyin and the name "abc" it gives "A".
		return py.substring(0, 1).toUpperCase();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(pinyin);
	}
}
