/*
 * Posted after an animation is cancelled. It sets the listener's image to INVISIBLE, the same as
 * in the end case.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

class HideOnRepeatRunnable implements Runnable {

	final HideOnEndListener owner;

	HideOnRepeatRunnable(HideOnEndListener l) {
		owner = l;
	}

	@Override
	public void run() {
		owner.view.setVisibility(View.INVISIBLE);
	}
}
