/*
 * Receives the opponent picked in the search dialog, closes the partner screen and opens the fight
 * detail for that opponent, in the same order onSuccess uses after a fight request succeeds.
 */
package com.cyvorio.rc.modules.classfight;

import com.cyvorio.rc.base.bean.ClassInfo;
import com.cyvorio.rc.modules.classpk.dialog.OpponentSelectListener;

final class PartnerSelectCallback implements OpponentSelectListener {
	final BottomButtonClickListener listener;

	PartnerSelectCallback(BottomButtonClickListener butttonListener) {
		this.listener = butttonListener;
	}

	@Override
	public void onOpponentSelected(ClassInfo opponent) {
		listener.fragment.finish();
		listener.fragment.startPk(opponent);
	}
}
