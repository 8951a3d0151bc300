/*
 * Stores ClassInfo rows in the HOME_CLASS SQLite table through the framework DatabaseHelper. The
 * constructor makes sure the table exists, query maps each cursor row back to a ClassInfo, and
 * toValues maps a ClassInfo the other way. All three use the same lower-case column names, so a
 * new field must be added in all three places. replaceAll swaps the whole table's contents in one
 * transaction.
 */
package com.cyvorio.rc.base.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsabex.framework.database.DatabaseHelper;
import com.cyvorio.rc.base.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的班群列表。
 */
public class HomeClassDao {

	private static final String TABLE = "HOME_CLASS";

	private DatabaseHelper helper;

	public HomeClassDao(DatabaseHelper helper) {
		this.helper = helper;
		// IF NOT EXISTS makes this statement harmless on every construction, but it adds no
		// columns to a table that already exists.
		helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (classid TEXT, classname TEXT, classcode TEXT, teachername TEXT, headphoto TEXT,"
				+ " studentnum INTEGER, addtime INTEGER, schoolname TEXT, openclasspk TEXT, ispresident TEXT,"
				+ " showclasspk INTEGER, haspk INTEGER, pkaddtime INTEGER, president TEXT)");
	}

	public List<ClassInfo> queryAll() {
		return query(null, null, null);
	}

	public List<ClassInfo> query(String selection, String[] args, String orderBy) {
		List<ClassInfo> list = new ArrayList<ClassInfo>();
		// A null column list selects every column; null selection and orderBy return all rows in
		// SQLite's own order.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy);
		try {
			// The cursor starts before the first row, so an empty result skips the loop and
			// returns an empty list.
			while (cursor.moveToNext()) {
				ClassInfo info = new ClassInfo();
				info.classId = cursor.getString(cursor.getColumnIndex("classid"));
				info.className = cursor.getString(cursor.getColumnIndex("classname"));
				info.classCode = cursor.getString(cursor.getColumnIndex("classcode"));
				info.teacherName = cursor.getString(cursor.getColumnIndex("teachername"));
				info.headPhoto = cursor.getString(cursor.getColumnIndex("headphoto"));
				info.studentNum = cursor.getInt(cursor.getColumnIndex("studentnum"));
				info.addTime = cursor.getLong(cursor.getColumnIndex("addtime"));
				info.schoolName = cursor.getString(cursor.getColumnIndex("schoolname"));
				info.openClassPk = cursor.getString(cursor.getColumnIndex("openclasspk"));
				info.isPresident = cursor.getString(cursor.getColumnIndex("ispresident"));
				info.showClassPk = cursor.getInt(cursor.getColumnIndex("showclasspk"));
				info.hasPk = cursor.getInt(cursor.getColumnIndex("haspk"));
				info.pkAddTime = cursor.getLong(cursor.getColumnIndex("pkaddtime"));
				info.president = cursor.getString(cursor.getColumnIndex("president"));
				list.add(info);
			}
		} finally {
			// Closed in finally, so the cursor is released even if a column lookup throws.
			cursor.close();
		}
		return list;
	}

	public ClassInfo findByClassId(String classId) {
		// A null id becomes "", which matches only rows whose classid is the empty string. With
		// several matches, the first in query order is returned.
		List<ClassInfo> list = query("classid = ?", new String[]{classId == null ? "" : classId}, null);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 用新列表替换全部记录
	 */
	public void replaceAll(List<ClassInfo> classList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The delete and the inserts commit together: if any step throws, endTransaction runs
		// without setTransactionSuccessful and rolls back, so the old rows stay.
		db.beginTransaction();
		try {
			db.delete(TABLE, null, null);
			// A null list and an empty list both just clear the table.
			if (classList != null) {
				for (int i = 0; i < classList.size(); i++) {
					db.insert(TABLE, null, toValues(classList.get(i)));
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public int update(ClassInfo info, String where, String[] args) {
		// Returns the number of rows changed. Every column is overwritten from info, and null
		// fields become NULL.
		return helper.getWritableDatabase().update(TABLE, toValues(info), where, args);
	}

	private ContentValues toValues(ClassInfo info) {
		ContentValues values = new ContentValues();
		values.put("classid", info.classId);
		values.put("classname", info.className);
		values.put("classcode", info.classCode);
		values.put("teachername", info.teacherName);
		values.put("headphoto", info.headPhoto);
		values.put("studentnum", info.studentNum);
		values.put("addtime", info.addTime);
		values.put("schoolname", info.schoolName);
		values.put("openclasspk", info.openClassPk);
		values.put("ispresident", info.isPresident);
		values.put("showclasspk", info.showClassPk);
		values.put("haspk", info.hasPk);
		values.put("pkaddtime", info.pkAddTime);
		values.put("president", info.president);
		return values;
	}
}
