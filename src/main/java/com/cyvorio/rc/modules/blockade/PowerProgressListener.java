/*
 * Receives power changes from the progress dispatcher and posts them to the UI thread, since
 * Android views may only be touched there.
 */
package com.cyvorio.rc.modules.blockade;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.modules.blockade.energy.ProgressListener;

class PowerProgressListener implements ProgressListener {

	final EraSelectFragment owner;

	PowerProgressListener(EraSelectFragment b) {
		owner = b;
	}

	@Override
	public void onProgressChanged(int current, int max) {
		UiThreadHandler.post(new PowerProgressUpdater(PowerProgressListener.this,
				current, max));
	}
}
