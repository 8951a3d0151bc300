/*
 * Keeps card counts in PreferenceHelper under fixed keys and notifies its own PowerDispatcher when
 * the power or cartoon counts change. Reads return 0 for keys that were never written.
 */
package com.cyvorio.rc.modules.blockade.energy;

import com.solsabex.framework.utils.PreferenceHelper;

public class LocalCardStore implements CardStore {

    private PowerDispatcher listeners = new PowerDispatcher();

    @Override
    public void updatePowerCard(int total, int newCount) {
        // Both values are stored before listeners run, so a listener that reads back through the
        // getters sees the new counts.
        PreferenceHelper.putInt("powerCard", total);
        PreferenceHelper.putInt("newPowerCard", newCount);
        this.getPowerListeners().notifyPowerChanged(total, newCount);
    }

    @Override
    public void setPowerCard(int count) {
        // Keeps the stored new-power count and goes through updatePowerCard so that listeners
        // still fire.
        updatePowerCard(count, getNewPowerCard());
    }

    @Override
    public void setCartoonCard(int count) {
        PreferenceHelper.putInt("cartoonCard", count);
        getPowerListeners().notifyCartoonChanged(count);
    }

    @Override
    public int getCartoonCard() {
        return PreferenceHelper.getInt("cartoonCard", 0);
    }

    @Override
    public void setCoinCount(int count) {
        // Stored without notifying any listener.
        PreferenceHelper.putInt("coinCnt", count);
    }

    @Override
    public int getPowerCard() {
        return PreferenceHelper.getInt("powerCard", 0);
    }

    @Override
    public int getNewPowerCard() {
        return PreferenceHelper.getInt("newPowerCard", 0);
    }

    @Override
    public PowerDispatcher getPowerListeners() {
        return listeners;
    }

}
