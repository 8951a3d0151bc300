/*
 * SQLite connection with empty create and upgrade hooks. Tables are created by each table class
 * itself, so raising the version runs no migration.
 */
package com.solsabex.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库连接；各表在自己的构造方法里用 CREATE TABLE IF NOT EXISTS 建表。
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
