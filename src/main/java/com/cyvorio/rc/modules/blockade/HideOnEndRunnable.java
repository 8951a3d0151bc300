/*
 * Posted after an animation ends. It sets the listener's image to INVISIBLE, which keeps its
 * layout space.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

class HideOnEndRunnable implements Runnable {

	final HideOnEndListener owner;

	HideOnEndRunnable(HideOnEndListener l) {
		owner = l;
	}

	@Override
	public void run() {
		owner.view.setVisibility(View.INVISIBLE);
	}

}
