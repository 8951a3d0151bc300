/*
 * Stores download tasks in the download_task table, one row per taskId. The constructor creates
 * the table if needed, using the helper's writable database. Every public method is synchronized
 * on this object, so calls from different threads go through one at a time. Reads go through
 * query, which maps each row into a new TaskRecord.
 */
package com.solsabex.framework.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solsabex.framework.database.DatabaseHelper;
import com.solsabex.framework.download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务表。
 */
public class TaskDao {

	private static final String TABLE = "download_task";
	private DatabaseHelper helper;

	public TaskDao(DatabaseHelper helper) {
		this.helper = helper;
		// Opening the writable database here means building a TaskDao creates the database file if
		// needed.
		helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (taskId TEXT PRIMARY KEY, type TEXT, url TEXT, fileName TEXT, savePath TEXT,"
				+ " resourceName TEXT, downloadUrl TEXT, state INTEGER, downloadedBytes INTEGER,"
				+ " totalBytes INTEGER)");
	}

	public synchronized List<TaskRecord> getUnfinishedTasks() {
		// State is bound as text, and SQLite applies the column's INTEGER affinity before
		// comparing. A row whose state is NULL matches neither this query nor getFinishedTasks.
		return query("state != ?", new String[] { String.valueOf(DownloadTask.STATE_FINISHED) });
	}

	public synchronized List<TaskRecord> getFinishedTasks() {
		return query("state = ?", new String[] { String.valueOf(DownloadTask.STATE_FINISHED) });
	}

	public synchronized TaskRecord queryTask(String taskId) {
		List<TaskRecord> records = query("taskId = ?", new String[] { taskId });
		// taskId is the primary key, so at most one row comes back. null means no such task.
		return records.isEmpty() ? null : records.get(0);
	}

	public synchronized void insertTask(TaskRecord record) {
		ContentValues values = new ContentValues();
		values.put("taskId", record.taskId);
		values.put("type", record.type);
		values.put("url", record.url);
		values.put("fileName", record.fileName);
		values.put("savePath", record.savePath);
		values.put("resourceName", record.resourceName);
		values.put("downloadUrl", record.downloadUrl);
		values.put("state", record.state);
		values.put("downloadedBytes", record.downloadedBytes);
		values.put("totalBytes", record.totalBytes);
		// CONFLICT_REPLACE overwrites every column of an existing row with the same taskId, so
		// this also works as a full save.
		helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void updateState(String taskId, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		// Changes only the state column. An unknown taskId updates no row and gives no error.
		helper.getWritableDatabase().update(TABLE, values, "taskId = ?", new String[] { taskId });
	}

	public synchronized void updateProgress(String taskId, long downloadedBytes, long totalBytes) {
		ContentValues values = new ContentValues();
		values.put("downloadedBytes", downloadedBytes);
		values.put("totalBytes", totalBytes);
		// Writes both counters together so a reader never sees a new downloaded count with an old
		// total.
		helper.getWritableDatabase().update(TABLE, values, "taskId = ?", new String[] { taskId });
	}

	public synchronized void deleteTask(String taskId) {
		helper.getWritableDatabase().delete(TABLE, "taskId = ?", new String[] { taskId });
	}

	private List<TaskRecord> query(String selection, String[] args) {
		List<TaskRecord> records = new ArrayList<TaskRecord>();
		// A null selection arg or column list reads all columns. Columns are looked up by name, so
		// their order in the table does not matter.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				TaskRecord record = new TaskRecord();
				record.taskId = cursor.getString(cursor.getColumnIndex("taskId"));
				record.type = cursor.getString(cursor.getColumnIndex("type"));
				record.url = cursor.getString(cursor.getColumnIndex("url"));
				record.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
				record.savePath = cursor.getString(cursor.getColumnIndex("savePath"));
				record.resourceName = cursor.getString(cursor.getColumnIndex("resourceName"));
				record.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
				record.state = cursor.getInt(cursor.getColumnIndex("state"));
				record.downloadedBytes = cursor.getLong(cursor.getColumnIndex("downloadedBytes"));
				record.totalBytes = cursor.getLong(cursor.getColumnIndex("totalBytes"));
				records.add(record);
			}
		} finally {
			// Closed in finally so an exception while reading a row does not leave the cursor
			// open.
			cursor.close();
		}
		return records;
	}
}
