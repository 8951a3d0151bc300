/*
 * Contract for storing power, new-power and cartoon card counts and a coin count, with a
 * PowerDispatcher for change notifications.
 */
package com.cyvorio.rc.modules.blockade.energy;

public interface CardStore {

    void updatePowerCard(int totalCount, int newCount);

    void setPowerCard(int count);
    
    int getPowerCard();

    int getNewPowerCard();

    void setCartoonCard(int count);

    int getCartoonCard();

    void setCoinCount(int count);

    PowerDispatcher getPowerListeners();

}
