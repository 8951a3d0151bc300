/*
 * Defines a store of restore records: load them, look one up or delete it by transaction and
 * homework id, and create one from homework info with a flag that controls whether it is kept.
 */
package com.cyvorio.rc.base.services.restore;

import com.cyvorio.rc.base.bean.HomeworkInfo2;

public interface RestoreStore {

	public void loadRecords();

	public RestoreRecord findRecord(String transaction, String homeworkId);

	public RestoreRecord createRecord(String transaction, HomeworkInfo2 homeworkInfo, boolean save);

	public void deleteRecord(String transaction, String homeworkId);
	
}
