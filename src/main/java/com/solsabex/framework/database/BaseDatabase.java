/*
 * Holds one table object per class for the app database. The constructor opens the helper,
 * registers the framework's TaskDao, then lets the subclass register its own tables in onCreate.
 */
package com.solsabex.framework.database;

import android.content.Context;

import com.solsabex.framework.download.db.TaskDao;

import java.util.HashMap;

/**
 * 应用数据库：每次启动时在构造方法里调用 onCreate 注册各表，框架自己的下载任务表也在这里注册。
 */
public abstract class BaseDatabase {

	private HashMap<Class, Object> tables = new HashMap<Class, Object>();

	public BaseDatabase(Context context, String name, int version) {
		DatabaseHelper helper = new DatabaseHelper(context, name, version);
		addTable(TaskDao.class, new TaskDao(helper));
		// onCreate runs inside this constructor, before the subclass's field initializers, and on
		// every construction, not only when the database file is first made.
		onCreate(helper);
	}

	public abstract void onCreate(DatabaseHelper database);

	public void addTable(Class clazz, Object table) {
		// Registering a class a second time replaces the earlier table object.
		tables.put(clazz, table);
	}

	public Object getTable(Class clazz) {
		return tables.get(clazz);
	}
}
