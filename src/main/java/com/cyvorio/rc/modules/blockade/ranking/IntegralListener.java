/*
 * Bridges integral change notifications to the UI: each onAnswerChanged call posts an
 * UpdateTextRunnable for the owning list fragment to the UI thread.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.modules.blockade.energy.AnswerListener;

/**
 * 积分变化通知回调
 */
class IntegralListener implements AnswerListener {

    final RankListFragment rankListFragment;

    IntegralListener(RankListFragment rankListFragment) {
        this.rankListFragment = rankListFragment;
    }

    @Override
    public void onAnswerChanged(final int status, final int count, final String extend) {
        UiThreadHandler.post(new UpdateTextRunnable(this, status, count));
    }
}
