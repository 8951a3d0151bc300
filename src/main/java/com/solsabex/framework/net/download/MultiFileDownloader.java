/*
 * Downloads tasks in order with one DownloadHttpClient, giving each a ProgressFileResponseHandler
 * that reports to the listener and advances the shared progress field. A null tasks array returns
 * false with no callback; an empty array returns true.
 */
package com.solsabex.framework.net.download;

import com.solsabex.framework.net.DownloadHttpClient;
import com.solsabex.framework.net.HttpResult;

import java.io.File;

/**
 * 依次下载多个文件，并按各任务的权重汇总进度。
 */
public class MultiFileDownloader {

	/**
	 * Weights of finished tasks so far; the base each progress report adds to.
	 */
	float progress = 0;

	public boolean download(DownloadListener listener, DownloadTask... tasks) {
		boolean result = false;
		if (tasks != null) {
			result = true;
			progress = 0;
			DownloadHttpClient client = new DownloadHttpClient();
			for (int i = 0; i < tasks.length; i++) {
				DownloadTask task = tasks[i];
				HttpResult hResult = client.doGet(task.url, 10,
						new ProgressFileResponseHandler(this, task.path,
								listener, task));
				// Any failure stops the loop, so later tasks are never tried.
				if (hResult == null || !hResult.isSuccess() || hResult.contentLength <= 0) {
					result = false;
					if (listener != null) {
						listener.onFailed();
					}

					break;
				}

				if (new File(task.path).length() == hResult.contentLength) {
					// 成功
					if (listener != null) {
						listener.onFileComplete(task.url);
					}
				} else {
					// 文件出错
					result = false;
					if (listener != null) {
						listener.onFailed();
					}

					break;
				}
			}
		}
		
		return result;
	}
}
