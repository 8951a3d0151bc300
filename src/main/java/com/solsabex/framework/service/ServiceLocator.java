/*
 * Registry of BaseDatabase objects, searched in registration order for the table of a requested
 * class. Registering replaces any database of exactly the same runtime class.
 */
package com.solsabex.framework.service;

import com.solsabex.framework.database.BaseDatabase;

import java.util.ArrayList;

/**
 * 按类型查找数据表（DAO）。
 */
public class ServiceLocator {

	private static ServiceLocator instance;
	private ArrayList<BaseDatabase> databases = new ArrayList<BaseDatabase>();

	public static synchronized ServiceLocator getInstance() {
		if (instance == null) {
			instance = new ServiceLocator();
		}
		return instance;
	}

	/**
	 * 同一类型的数据库只保留最后注册的一个。
	 */
	public synchronized void register(BaseDatabase database) {
		// Walks backwards so that a removal doesn't shift the indices still to be checked.
		for (int i = databases.size() - 1; i >= 0; i--) {
			if (databases.get(i).getClass() == database.getClass()) {
				databases.remove(i);
			}
		}
		databases.add(database);
	}

	public synchronized Object getService(Class clazz) {
		// The first database that returns a non-null table wins; the result is null when none has
		// the table.
		for (BaseDatabase database : databases) {
			Object table = database.getTable(clazz);
			if (table != null) {
				return table;
			}
		}
		return null;
	}

	public Object get(Class clazz) {
		return getService(clazz);
	}
}
