/*
 * Declares the local database file cyvorio.db at schema version 3. When the framework calls
 * onCreate, it registers the user and class DAOs, each keyed by its class.
 */
package com.cyvorio.rc.base.db;

import com.solsabex.framework.database.BaseDatabase;
import com.solsabex.framework.database.DatabaseHelper;
import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.base.database.tables.HomeUserDao;

public class CyvorioDatabase extends BaseDatabase {

	public CyvorioDatabase() {
		super(BaseApp.getAppContext(), "cyvorio.db",3);
	}

	@Override
	public void onCreate(DatabaseHelper database) {
		addTable(HomeUserDao.class, new HomeUserDao(database));
		addTable(HomeClassDao.class, new HomeClassDao(database));
	}
}
