/*
 * Handles a tap on the ranking entry. It logs an analytics event, builds a RankTabFragment through
 * RequestFragment.newFragment with no arguments, and has the blockade fragment navigate to it.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.rc.modules.blockade.ranking.RankTabFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class PkRankingClickListener implements View.OnClickListener {

    final BlockadeFragment fragment;

    PkRankingClickListener(BlockadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.trackEvent("b_pk_ranking");
        // The cast assumes newFragment returns an instance of the class it is given.
        RankTabFragment rankFragment = (RankTabFragment) RequestFragment.newFragment(
                fragment.getActivity(),
                RankTabFragment.class, null);
        fragment.navigateTo(rankFragment);
    }
}
