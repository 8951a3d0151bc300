/*
 * Hides the given image two seconds after its animator ends or is cancelled, by posting a runnable
 * to the UI thread.
 */
package com.cyvorio.rc.modules.blockade;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.solsabex.framework.utils.UiThreadHandler;

class HideOnEndListener implements Animator.AnimatorListener {

	final BlockadeBaseFragment owner;

	/**
	 * Read by both hide runnables; this is the view they make invisible.
	 */
	final ImageView view;

	HideOnEndListener(BlockadeBaseFragment b, ImageView iv) {
		owner = b;
		view = iv;
	}

	@Override
	public void onAnimationStart(Animator arg0) {

	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// End and cancel both schedule a hide after 2000 ms; start and repeat do nothing.
		Runnable task = new HideOnEndRunnable(HideOnEndListener.this);
		UiThreadHandler.postDelayed(task, 2000);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		Runnable task = new HideOnRepeatRunnable(HideOnEndListener.this);
		UiThreadHandler.postDelayed(task, 2000);
	}
}
