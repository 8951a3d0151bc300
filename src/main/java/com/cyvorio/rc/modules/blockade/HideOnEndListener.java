package com.cyvorio.rc.modules.blockade;

import android.widget.ImageView;

import com.solsabex.framework.utils.UiThreadHelper;

/**
 * Hides the hint image 2 seconds after its animation finishes.
 */
class HideOnEndListener implements com.b.a.b_2 {

	final BlockadeBaseFragment owner;

	final ImageView view;

	HideOnEndListener(BlockadeBaseFragment b, ImageView iv) {
		owner = b;
		view = iv;
	}

	@Override
	public void a(com.b.a.a_2 arg0) {

	}

	@Override
	public void b(com.b.a.a_2 arg0) {

	}

	@Override
	public void c(com.b.a.a_2 arg0) {
		// c and d both schedule a hide after 2000 ms; a and b do nothing.
		Runnable task = new HideOnEndRunnable(HideOnEndListener.this);
		UiThreadHelper.a(task, 2000);
	}

	@Override
	public void d(com.b.a.a_2 arg0) {
		Runnable task = new HideOnRepeatRunnable(HideOnEndListener.this);
		UiThreadHelper.a(task, 2000);
	}
}
