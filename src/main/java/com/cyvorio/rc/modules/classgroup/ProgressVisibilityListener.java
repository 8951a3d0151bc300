/*
 * Listens for power changes and, through UiThreadHandler, shows MainFragment's profile dot when
 * the new power is above zero and hides it otherwise. Cartoon changes are ignored.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.modules.blockade.energy.PowerListener;

/**
 * 体力相关的监听
 */
class ProgressVisibilityListener implements PowerListener {

    final MainFragment fragment;
    ProgressVisibilityListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPowerChanged(int oldPower, int newPower) {
        // Only newPower is passed on; oldPower is unused.
        UiThreadHandler.post(new VisibilityRunnable(this, newPower));
    }

    @Override
    public void onCartoonChanged(int newCartoon) {

    }
}
