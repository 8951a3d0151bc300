/*
 * UI-thread task run when a download finishes; it closes the activity's progress dialog only if
 * one exists and is still showing.
 */
package com.cyvorio.rc;

class DismissDownloadDialogTask implements Runnable {
	final DownloadProgressListener listener;

	DismissDownloadDialogTask(DownloadProgressListener _listener) {
		this.listener = _listener;
	}

	@Override
	public void run() {
		if (listener.activity.progressDialog != null && listener.activity.progressDialog.isShowing()) {
			listener.activity.progressDialog.dismiss();
		}
	}
}
