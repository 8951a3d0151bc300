package com.solsabex.framework.utils;

import com.solsabex.framework.net.DownloadHttpClient;
import com.solsabex.framework.net.HttpResult;

import java.io.File;

/**
 * 文件下载工具类。
 */
public class FileDownloadUtils {

	/**
	 * 开始下载文件。
	 * 
	 * @param url
	 *            文件下载地址。
	 * @param path
	 *            文件存放的路径。
	 * @param callback
	 *            文件下载回调。
	 * @return 下载结果。
	 */
	public static boolean download(String url, String path,
			DownloadCallback callback) {
		// The handler writes to the given path; on failure the partial file is deleted.
		HttpResult result = new DownloadHttpClient().doGet(url, 10,
				new DownloadFileHandler(path, callback));

		if (result != null && result.isSuccess()) {
			if (callback != null) {
				callback.onDownloadFinish(true);
			}
		} else {
			try {
				new File(path).delete();
			} catch (Exception ex) {
			}

			if (callback != null) {
				callback.onDownloadFinish(false);
			}
		}

		// Returns false when doGet returns null, after the failure callback has run.
		return result != null && result.isSuccess();
	}
}
