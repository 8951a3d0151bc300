/*
 * Forwards a settled page change from the era ViewPager to selectEra(), so swiping keeps the tabs
 * in step. Scroll callbacks are ignored.
 */
package com.cyvorio.rc.modules.blockade;

import android.support.v4.view.ViewPager;

class EraPageChangeListener implements ViewPager.OnPageChangeListener {

	final EraSelectFragment owner;

	EraPageChangeListener(EraSelectFragment b) {
		owner = b;
	}

	@Override
	public void onPageSelected(int position) {
		owner.selectEra(position);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
