/*
 * Fans out power and cartoon card changes to registered PowerListener objects. Duplicate
 * registrations are ignored by equals, and null entries are skipped when notifying. Both notify
 * methods walk the list in registration order.
 */
package com.cyvorio.rc.modules.blockade.energy;

import java.util.ArrayList;
import java.util.List;

public class PowerDispatcher {

    private List listeners = new ArrayList();

    public void addListener(PowerListener l) {
        if (! listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(PowerListener l) {
        listeners.remove(l);
    }

    public void notifyPowerChanged(int total, int newCount) {
        // The size is re-read on each pass, so a listener added during notification is called in
        // the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            PowerListener l = (PowerListener) listeners.get(i);
            if (l != null) {
                l.onPowerChanged(total, newCount);
            }
        }
    }

    public void notifyCartoonChanged(int count) {
        for (int i = 0; i < listeners.size(); i++) {
            PowerListener l = (PowerListener) listeners.get(i);
            if (l != null) {
                l.onCartoonChanged(count);
            }
        }
    }

}
