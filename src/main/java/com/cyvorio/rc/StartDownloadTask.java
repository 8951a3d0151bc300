package com.cyvorio.rc;

class StartDownloadTask implements Runnable {
	final DownloadProgressListener listener;

	StartDownloadTask(DownloadProgressListener _listener) {
		this.listener = _listener;
	}

	@Override
	public void run() {
		listener.activity.showDownloadProgress();
	}
}
