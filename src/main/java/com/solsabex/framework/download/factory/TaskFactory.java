/*
 * Builds the DownloadTask for a stored TaskRecord, picking the implementation from the type
 * string.
 */
package com.solsabex.framework.download.factory;

import com.solsabex.framework.download.DownloadTask;
import com.solsabex.framework.download.db.TaskRecord;

/**
 * 按任务类型创建下载任务，由应用提供。
 */
public interface TaskFactory {

	DownloadTask createTask(String type, TaskRecord record);
}
