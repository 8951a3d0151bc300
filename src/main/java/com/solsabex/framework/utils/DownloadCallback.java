/*
 * Single callback that reports whether a file download succeeded.
 */
package com.solsabex.framework.utils;

/**
 * 文件下载结果回调。
 */
public interface DownloadCallback {

	void onDownloadFinish(boolean success);
}
