/*
 * UI-thread task that opens the activity's download progress dialog when a download starts.
 */
package com.cyvorio.rc;

class StartDownloadTask implements Runnable {
	final DownloadProgressListener listener;

	StartDownloadTask(DownloadProgressListener _listener) {
		this.listener = _listener;
	}

	@Override
	public void run() {
		// 强制更新时 Activity 已关闭，不再显示进度框
		if (!listener.activity.isFinishing()) {
			listener.activity.showDownloadProgressDialog();
		}
	}
}
