/*
 * Package-private FileResponseHandler subclass built on the given file path.
 */
package com.solsabex.framework.utils;

import com.solsabex.framework.net.handler.FileResponseHandler;

/**
 * 把下载内容写入文件；结果由 FileDownloadUtils 通过回调通知。
 */
class DownloadFileHandler extends FileResponseHandler {

	DownloadFileHandler(String path, DownloadCallback callback) {
		super(path);
	}
}
