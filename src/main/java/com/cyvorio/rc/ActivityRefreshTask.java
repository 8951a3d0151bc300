/*
 * Runnable posted to the UI thread that asks the listener's activity to show its update dialog.
 */
package com.cyvorio.rc;

class ActivityRefreshTask implements Runnable {
	final CheckFinishListener listener;

	ActivityRefreshTask(CheckFinishListener _listener) {
		this.listener = _listener;
	}

	@Override
	public void run() {
		listener.activity.showUpdateDialog();
	}
}
