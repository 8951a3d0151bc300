/*
 * Writes one task's download to its file while turning bytes received into overall progress: the
 * task's weight times its fraction done, added to the owner's finished total.
 */
package com.solsabex.framework.net.download;

import com.solsabex.framework.net.handler.FileResponseHandler;

/**
 * 能更新进度的文件Handler。
 */
class ProgressFileResponseHandler extends FileResponseHandler {

	private long downloadSize = 0;
	/**
	 * Starts at 1 so a write before begin divides by a nonzero total.
	 */
	private long total = 1;

	final MultiFileDownloader owner;
	final DownloadListener listener;
	final DownloadTask task;

	/**
	 * 构造方法。
	 * @param owner 所属的下载器
	 * @param localFilePath 文件路径
	 * @param listener 监听器
	 * @param task 下载任务（含权重）
	 */
	ProgressFileResponseHandler(MultiFileDownloader owner, String localFilePath, DownloadListener listener, DownloadTask task) {
		super(localFilePath);
		this.owner = owner;
		this.listener = listener;
		this.task = task;
	}

	@Override
	public boolean open(String redirectUrl) {
		// Removes any earlier copy of the file before the new stream is opened.
		if (getFile().exists()) {
			getFile().delete();
		}
		return super.open(redirectUrl);
	}

	@Override
	public boolean begin(long startLen, long dataLen) {
		total = dataLen;
		return super.begin(startLen, dataLen);
	}

	@Override
	public boolean write(byte[] buffer, int start, int len) {
		downloadSize += len;
		if (listener != null) {
			// Example: weights 0.3 and 0.7 with the first done, so owner.progress is 0.3; 50 of
			// 100 bytes of the second gives 0.3 + 0.7 * 50 / 100 = 0.65.
			float p = (owner.progress + task.weight * (downloadSize + 0f)
					/ total);
			listener.onProgress(p);
		}
		return super.write(buffer, start, len);
	}

	@Override
	public boolean finish() {
		owner.progress += task.weight;
		return super.finish();
	}
}
