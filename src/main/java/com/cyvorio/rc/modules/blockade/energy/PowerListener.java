package com.cyvorio.rc.modules.blockade.energy;

/**
 * Receives power-card counts and cartoon-card counts whenever the card store changes them.
 */
public interface PowerListener {

    void onPowerChanged(int totalCount, int newCount);

    void onCartoonChanged(int count);

}
