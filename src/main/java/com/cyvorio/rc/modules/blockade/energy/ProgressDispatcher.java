/*
 * Delivers progress updates, as current and max, to registered ProgressListener objects in
 * registration order. Repeated registration of an equal listener is ignored, and null entries are
 * skipped.
 */
package com.cyvorio.rc.modules.blockade.energy;

import java.util.ArrayList;
import java.util.List;

public class ProgressDispatcher {

    private List listeners;

    public ProgressDispatcher() {
        listeners = new ArrayList();
    }

    public void addListener(ProgressListener l) {
        if (! listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(ProgressListener l) {
        listeners.remove(l);
    }

    /**
     * Listeners run on whichever thread calls this, including the sync thread of LocalSyncManager.
     */
    public void notifyProgressChanged(int cur, int max) {
        for (int i = 0; i < listeners.size(); i++) {
            ProgressListener l = (ProgressListener) listeners.get(i);
            if (l != null) {
                l.onProgressChanged(cur, max);
            }
        }
    }

}
