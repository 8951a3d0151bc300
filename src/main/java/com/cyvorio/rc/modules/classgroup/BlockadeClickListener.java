/*
 * Routes taps on the blockade user icon and the power panel to BlockadeFragment.showPowerDialog;
 * clicks from views with any other id are ignored.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class BlockadeClickListener implements View.OnClickListener {
	BlockadeClickListener(BlockadeFragment blockadeFragment) {
        fragment = blockadeFragment;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.blockade_usericon:
			case R.id.blockade_power_panel:
				fragment.showPowerDialog();
				break;

		}
	}
	final BlockadeFragment fragment;
}
