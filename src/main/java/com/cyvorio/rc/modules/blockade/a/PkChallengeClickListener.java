/*
 * Forwards a challenge-button click to the PkAdapter's current listener with the entry captured at
 * bind time, and does nothing if no listener is set.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.view.View;

import com.cyvorio.rc.base.bean.RankItem;

class PkChallengeClickListener implements View.OnClickListener {


    final PkAdapter adapter;
    final RankItem rankUser;


    PkChallengeClickListener(PkAdapter adapter, RankItem rankUser) {
        this.adapter = adapter;
        this.rankUser = rankUser;
    }

    @Override
    public void onClick(View v) {

        if (adapter.listener != null) {
            adapter.listener.onChallenge(rankUser);
        }
    }
}
