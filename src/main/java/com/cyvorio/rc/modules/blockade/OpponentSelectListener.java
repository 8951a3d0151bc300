package com.cyvorio.rc.modules.blockade;

import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;

/**
 * Handles the result screen's opponent pick and exit, acting on the fragment held by the owning
 * callback.
 */
class OpponentSelectListener implements ResultActionListener {

	final PkResultCallback owner;

	OpponentSelectListener(PkResultCallback b) {
		owner = b;
	}

	@Override
	public void onOpponentChosen(RankItem item) {
		// Without a network connection the chosen opponent is not stored and no request is
		// started; only a toast is shown.
		if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
			((InvitePresenter) owner.fragment.getPresenter()).showNoNetworkToast();
			return;
		}
		// Opponent and scene must both be set before loadDefaultData(1, ...) so the reload uses the chosen
		// opponent in scene 1.
		owner.fragment.userInfo = item;
		owner.fragment.scene = 1;
		owner.fragment.loadDefaultData(1, new Object[0]);
	}

	@Override
	public void onDismiss() {
		owner.fragment.finish();
	}
}
