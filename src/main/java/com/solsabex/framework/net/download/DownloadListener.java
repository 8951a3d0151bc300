/*
 * Callbacks for weighted overall progress, each completed file, and a failure.
 */
package com.solsabex.framework.net.download;

/**
 * 下载任务监听器。
 */
public interface DownloadListener {
	void onProgress(float progress);
	void onFileComplete(String url);
	void onFailed();
}
