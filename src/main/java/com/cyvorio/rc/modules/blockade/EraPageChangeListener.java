package com.cyvorio.rc.modules.blockade;

import android.support.v4.view.db;

/**
 * Keeps the tabs in step when the user swipes the pager.
 */
class EraPageChangeListener implements db {

	final EraSelectFragment owner;

	EraPageChangeListener(EraSelectFragment b) {
		owner = b;
	}

	@Override
	public void a(int position) {
		owner.selectEra(position);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void b(int arg0) {
	}
}
