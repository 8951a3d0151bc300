/*
 * Redraws the score and level in a list fragment's header on the UI thread, using the values from
 * one integral change.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import com.cyvorio.rc.modules.dialog.SessionUtils;

/**
 * 更新VISW显示
 */
class UpdateTextRunnable implements Runnable {

    final IntegralListener statusListener;
    final int rank;
    final int level;

    /**
     * rank receives the notification's first value, the integral, and is shown as the score; level
     * is the parsed grade, so 3 gives "LV.3".
     */
    UpdateTextRunnable(IntegralListener statusListener, int rank, int level) {
        this.statusListener = statusListener;
        this.rank = rank;
        this.level = level;
    }

    @Override
    public void run() {
        statusListener.rankListFragment.scoreView.setText(rank + "");
        statusListener.rankListFragment.levelView.setText("LV." + level);
        // The level is turned back into a string because getLevelDrawableId takes the same string
        // form as gradeId.
        statusListener.rankListFragment.levelIconView.setImageResource(SessionUtils.getLevelDrawableId(level + ""));
    }
}
