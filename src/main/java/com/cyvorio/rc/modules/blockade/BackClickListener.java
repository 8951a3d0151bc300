package com.cyvorio.rc.modules.blockade;

import android.view.View;

/**
 * Makes a click behave like the fragment's own finish() exit.
 */
class BackClickListener implements View.OnClickListener {

	final BlockadeBaseFragment owner;

	BackClickListener(BlockadeBaseFragment b) {
		owner = b;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
