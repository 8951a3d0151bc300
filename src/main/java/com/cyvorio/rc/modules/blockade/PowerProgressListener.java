package com.cyvorio.rc.modules.blockade;

import com.solsabex.framework.utils.UiThreadHelper;
import com.cyvorio.rc.modules.blockade.energy.ProgressListener;

/**
 * Receives power changes from the manager and passes them to the UI thread.
 */
class PowerProgressListener implements ProgressListener {

	final EraSelectFragment owner;

	PowerProgressListener(EraSelectFragment b) {
		owner = b;
	}

	@Override
	public void a(int current, int max) {
		UiThreadHelper.a(new PowerProgressUpdater(PowerProgressListener.this,
				current, max));
	}
}
