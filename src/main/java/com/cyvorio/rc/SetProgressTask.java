/*
 * UI-thread task that carries one progress value captured at post time. It applies the value to
 * the activity's progress dialog if one exists; unlike the dismiss tasks, it does not check
 * isShowing.
 */
package com.cyvorio.rc;

class SetProgressTask implements Runnable {
	final DownloadProgressListener listener;

	final int progress;

	SetProgressTask(DownloadProgressListener listener, int progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (listener.activity.progressDialog != null) {
			listener.activity.progressDialog.setProgress(progress);
		}
	}
}
