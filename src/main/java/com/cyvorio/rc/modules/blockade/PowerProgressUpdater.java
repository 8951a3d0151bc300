/*
 * Writes one power value pair into the era screen's text and bar on the UI thread. Max is set
 * before progress so the progress is checked against the new maximum.
 */
package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.modules.dialog.SessionUtils;

class PowerProgressUpdater implements Runnable {

	final PowerProgressListener owner;

	final int currentValue;
	final int maxValue;

	PowerProgressUpdater(PowerProgressListener b, int currentValue, int maxValue) {
		owner = b;
		this.currentValue = currentValue;
		this.maxValue = maxValue;
	}

	@Override
	public void run() {
		SessionUtils.setScoreText(owner.owner.powerText,
				currentValue, maxValue);
		owner.owner.powerBar.setMax(maxValue);
		owner.owner.powerBar.setProgress(currentValue);
	}
}
