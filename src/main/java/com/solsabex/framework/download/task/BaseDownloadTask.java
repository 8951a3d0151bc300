/*
 * A download task backed by a TaskRecord: it downloads record.downloadUrl to record.savePath.
 * Subclasses supply the resource name.
 */
package com.solsabex.framework.download.task;

import com.solsabex.framework.download.DownloadTask;
import com.solsabex.framework.download.TaskListener;
import com.solsabex.framework.download.db.TaskRecord;

/**
 * 按任务记录下载的任务：从 getDownloadUrl() 下载到 savePath。
 */
public abstract class BaseDownloadTask extends DownloadTask {

	/**
	 * Never assigned in this class, so it stays 0 unless a subclass sets it.
	 */
	protected int type;
	private TaskRecord record;

	public BaseDownloadTask(TaskRecord record) {
		super(record);
		this.record = record;
	}

	public abstract String getResourceName();

	public String getDownloadUrl() {
		return record.downloadUrl;
	}

	public String getFileName() {
		return record.fileName;
	}

	public int getType() {
		return type;
	}

	/**
	 * 下载百分比，总大小未知时为 0。
	 */
	public int getProgress() {
		if (getTotalBytes() <= 0) {
			return 0;
		}
		// 512 of 2048 bytes gives 25. Multiplying as long avoids overflow for large files before
		// dividing; the result truncates toward zero.
		return (int) (getDownloadedBytes() * 100L / getTotalBytes());
	}

	public void setStatus(int state) {
		setState(state);
	}

	public TaskListener getCallback() {
		return getListener();
	}

	@Override
	public String getUrl() {
		// Returns the record's downloadUrl, not its url field.
		return getDownloadUrl();
	}

	@Override
	public String getSavePath() {
		return record.savePath;
	}

	@Override
	public int getPriority() {
		return 0;
	}
}
