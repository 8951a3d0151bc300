/*
 * Parcelable city node with an id, a name, a full name and links to a parent and child nodes. Only
 * id, name and fullName cross a parcel, written and read in the same order, so a copy read back
 * has null parent and children.
 */
package com.cyvorio.rc.base.bean;

import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市实体（城市树中的一个节点，数据来自 city.json）。
 */
public class CityModel implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CityModelCreator();

	private String id;
	private String name;
	/**
	 * Starts as "", so getFullName returns a non-null value unless setFullName(null) is called.
	 */
	private String fullName = "";
	private CityModel parent;
	private List children;

	public CityModel() {
	}

	public CityModel(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public CityModel(Parcel in) {
		id = in.readString();
		name = in.readString();
		fullName = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public CityModel getParent() {
		return parent;
	}

	public void setParent(CityModel parent) {
		this.parent = parent;
	}

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(fullName);
	}
}
