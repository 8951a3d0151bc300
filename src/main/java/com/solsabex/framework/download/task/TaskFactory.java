/*
 * Singleton front for building download tasks: createTask passes the record and its type field to
 * the provider set through setProvider and returns what that provider builds.
 */
package com.solsabex.framework.download.task;

import com.solsabex.framework.download.DownloadTask;
import com.solsabex.framework.download.db.TaskRecord;

/**
 * 下载任务工厂，把任务记录交给应用设置的 provider 按类型创建。
 */
public class TaskFactory {

	private static TaskFactory instance;
	private com.solsabex.framework.download.factory.TaskFactory provider;

	public static synchronized TaskFactory getInstance() {
		if (instance == null) {
			instance = new TaskFactory();
		}
		return instance;
	}

	public void setProvider(com.solsabex.framework.download.factory.TaskFactory provider) {
		this.provider = provider;
	}

	public DownloadTask createTask(TaskRecord record) {
		// With no provider set yet, the task is null, so callers must handle that case.
		if (provider == null) {
			return null;
		}
		return provider.createTask(record.type, record);
	}
}
