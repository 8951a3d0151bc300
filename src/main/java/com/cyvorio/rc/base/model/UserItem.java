/*
 * Database-backed user record extending BaseItem, with public fields and a conversion to the
 * framework's UserInfo used when a login is reported.
 */
package com.cyvorio.rc.base.model;

import com.solsabex.framework.app.activity.model.UserInfo;
import com.solsabex.framework.database.BaseItem;

public class UserItem extends BaseItem {

	public String userId;
	public String userCode;
	public String role;
	public String userName;
	public String loginName;
	public String school;
	public String sex;
	public String password;
	public String token;
	public String headPhoto;
	public String birthday;
	public int userType;

	public UserItem() {
	}

	@Override
	public String toString() {
		// Prints a subset of fields; userCode, role and userType are not included.
		return "UserItem [userId=" + userId + ", loginName=" + loginName
				+ ", userName=" + userName + ", school=" + school
				+ ", password=" + password + ", token=" + token
				+ ", headPhoto=" + headPhoto + ", sex=" + sex + ", birthday="
				+ birthday + "]";
	}

	/**
	 * Copies only token, userId and userName. Role, userType, photo and the other fields are not
	 * carried over, so the activity receives just these three.
	 */
	public UserInfo toUserInfo() {
		UserInfo itemInfo = new UserInfo();
		itemInfo.token = token;
		itemInfo.userId = userId;
		itemInfo.userName = userName;
		return itemInfo;
	}
}
