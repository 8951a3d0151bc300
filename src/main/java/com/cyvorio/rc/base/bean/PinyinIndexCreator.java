/*
 * Rebuilds PinyinIndexModel instances from a Parcel for the Android parcel framework, with each
 * overridden method forwarding to a typed helper.
 */
package com.cyvorio.rc.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拼音索引实体Creator
 * 
 */
final class PinyinIndexCreator implements Parcelable.Creator {

	/**
	 * 反序列化对象
	 * 
	 * @param in
	 *            序列化结果
	 * 
	 * @return 拼音索引实体
	 */
	@Override
	public Object createFromParcel(Parcel in) {
		return createPinyinIndexModel(in);
	}

	public PinyinIndexModel createPinyinIndexModel(Parcel in) {
		return new PinyinIndexModel(in);
	};

	@Override
	public Object[] newArray(int size) {
		return newPinyinIndexModelArray(size);
	};

	/**
	 * The typed array lets newArray return a PinyinIndexModel[] whose slots are all null.
	 */
	public PinyinIndexModel[] newPinyinIndexModelArray(int size) {
		return new PinyinIndexModel[size];
	};
}
