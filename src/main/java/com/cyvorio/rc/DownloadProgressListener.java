/*
 * Turns each download lifecycle callback into a Runnable posted to the UI thread. Start shows the
 * progress dialog, progress updates it, and finish or error dismiss it. The tasks read
 * activity.progressDialog when they run, not when they are posted.
 */
package com.cyvorio.rc;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.modules.dialog.LoadStateListener;

class DownloadProgressListener implements LoadStateListener {
	final MainActivity activity;

	DownloadProgressListener(MainActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onStart() {
		UiThreadHandler.post(new StartDownloadTask(this));
	}

	@Override
	public void onProgress(int progress) {
		UiThreadHandler.post(new SetProgressTask(this, progress));
	}

	@Override
	public void onFinish() {
		UiThreadHandler.post(new DismissDownloadDialogTask(this));
	}

	@Override
	public void onError() {
		UiThreadHandler.post(new DismissProgressDialogTask(this));
	}
}
