/*
 * Listens to the card store for PowerInfoFragment: onPowerChanged ignores the counts it gets and
 * posts PowerRefreshTask to the UI thread, which rereads the stores; cartoon changes are ignored.
 */
package com.cyvorio.rc.modules.blockade;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.modules.blockade.energy.PowerListener;

class PowerChangeListener implements PowerListener {

    final PowerInfoFragment outer;

    PowerChangeListener(PowerInfoFragment father) {
        outer = father;
    }

    @Override
    public void onPowerChanged(int sys, int self) {
        UiThreadHandler.runOnUiThread(new PowerRefreshTask(this));
    }

    @Override
    public void onCartoonChanged(int sys) {
    }
}
