/*
 * One download_task row, read field by field by TaskDao.query and written whole by
 * TaskDao.insertTask.
 */
package com.solsabex.framework.download.db;

/**
 * 下载任务记录。
 */
public class TaskRecord {

	public String taskId;
	public String type;
	public String url;
	public String fileName;
	public String savePath;
	public String resourceName;
	public String downloadUrl;
	public int state;
	public long downloadedBytes;
	public long totalBytes;
}
