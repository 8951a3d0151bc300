/*
 * Maps a tap on the Stone tab to page 0 and a tap on the Bronze tab to page 1 through selectEra().
 * Other view ids are ignored.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class EraTabClickListener implements View.OnClickListener {

	final EraSelectFragment owner;

	EraTabClickListener(EraSelectFragment b) {
		owner = b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.era_tab_stone_era:
			owner.selectEra(0);
			break;
		case R.id.era_tab_bronze_era:
			owner.selectEra(1);
			break;
		}
	}

}
