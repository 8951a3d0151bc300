/*
 * Keeps user records in the HOME_USER table and reads back the one saved most recently. saveUser
 * deletes any row with the same USERID and then inserts a new row, which gets a higher rowid.
 * queryUser orders by rowid descending with a limit of 1, so it returns the user saved last.
 */
package com.cyvorio.rc.base.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsabex.framework.database.DatabaseHelper;
import com.cyvorio.rc.base.model.UserItem;

/**
 * 登录用户表：保存当前登录的学生。
 */
public class HomeUserDao {

	private static final String TABLE = "HOME_USER";

	private DatabaseHelper helper;

	public HomeUserDao(DatabaseHelper helper) {
		this.helper = helper;
		helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (USERID TEXT, USERCODE TEXT, LOGINNAME TEXT, USERNAME TEXT, SCHOOL TEXT,"
				+ " SEX TEXT, PASSWORD TEXT, TOKEN TEXT, HEADPHOTO TEXT, BIRTHDAY TEXT, USERTYPE INTEGER)");
	}

	/**
	 * 保存用户，同一 USERID 的旧记录被替换
	 */
	public void saveUser(UserItem user) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null userId is matched as "", so it removes only rows whose USERID is the empty
		// string.
		db.delete(TABLE, "USERID = ?", new String[]{user.userId == null ? "" : user.userId});
		db.insert(TABLE, null, toValues(user));
	}

	public int update(UserItem user, String where, String[] args) {
		// Returns the number of rows changed. where and args pick the rows, and every column is
		// overwritten from user.
		return helper.getWritableDatabase().update(TABLE, toValues(user), where, args);
	}

	/**
	 * 最后保存的用户，没有时返回 null
	 */
	public UserItem queryUser() {
		// rowid DESC with the limit "1" picks the newest inserted row.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid DESC", "1");
		try {
			// On an empty table moveToFirst is false and null is returned; finally still closes
			// the cursor.
			if (!cursor.moveToFirst()) {
				return null;
			}
			UserItem user = new UserItem();
			user.userId = cursor.getString(cursor.getColumnIndex("USERID"));
			user.userCode = cursor.getString(cursor.getColumnIndex("USERCODE"));
			user.loginName = cursor.getString(cursor.getColumnIndex("LOGINNAME"));
			user.userName = cursor.getString(cursor.getColumnIndex("USERNAME"));
			user.school = cursor.getString(cursor.getColumnIndex("SCHOOL"));
			user.sex = cursor.getString(cursor.getColumnIndex("SEX"));
			user.password = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			user.token = cursor.getString(cursor.getColumnIndex("TOKEN"));
			user.headPhoto = cursor.getString(cursor.getColumnIndex("HEADPHOTO"));
			user.birthday = cursor.getString(cursor.getColumnIndex("BIRTHDAY"));
			user.userType = cursor.getInt(cursor.getColumnIndex("USERTYPE"));
			return user;
		} finally {
			cursor.close();
		}
	}

	public void deleteAll() {
		// A null where clause removes every row.
		helper.getWritableDatabase().delete(TABLE, null, null);
	}

	private ContentValues toValues(UserItem user) {
		ContentValues values = new ContentValues();
		values.put("USERID", user.userId);
		values.put("USERCODE", user.userCode);
		values.put("LOGINNAME", user.loginName);
		values.put("USERNAME", user.userName);
		values.put("SCHOOL", user.school);
		values.put("SEX", user.sex);
		values.put("PASSWORD", user.password);
		values.put("TOKEN", user.token);
		values.put("HEADPHOTO", user.headPhoto);
		values.put("BIRTHDAY", user.birthday);
		values.put("USERTYPE", user.userType);
		return values;
	}
}
