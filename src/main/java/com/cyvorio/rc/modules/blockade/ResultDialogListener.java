/*
 * When an opponent is picked in the ranking popup, closes the popup if it is showing and passes
 * the pick on. With no result listener set, nothing is tracked or forwarded.
 */
package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.blockade.a.PkChallengeListener;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class ResultDialogListener implements PkChallengeListener{

	final BlockadeResultFragment owner;

	ResultDialogListener(BlockadeResultFragment b) {
		owner = b;
	}
	
	@Override
	public void onChallenge(RankItem item) {
		if (null != owner.rankPopup && owner.rankPopup.isShowing()) {
            owner.rankPopup.dismiss();
        }
        if (owner.resultListener != null) {
        	AnalyticsHelper.trackEvent("b_pk_result_pklist");
        	owner.resultListener.onOpponentChosen(item);
        }
	}
}
