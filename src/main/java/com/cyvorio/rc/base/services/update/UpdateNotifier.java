/*
 * Broadcasts update-check results to each registered listener in registration order. addListener
 * ignores a listener that is already present, so each listener is called at most once per
 * notification. VersionUpdateChecker calls these notify methods after it has informed the listener
 * passed to checkUpdate.
 */
package com.cyvorio.rc.base.services.update;

import com.cyvorio.rc.base.bean.VersionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateNotifier {

    private List listeners;

    public UpdateNotifier() {
        listeners = new ArrayList();
    }

    public void addListener(UpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UpdateListener listener) {
        // Removing a listener that is not registered does nothing.
        listeners.remove(listener);
    }

    public void notifyVersionLoaded(boolean latest, VersionInfo versionInfo) {
        UpdateListener listener;
        // A listener must not add or remove listeners from inside a callback, because the
        // ArrayList iterator would then throw ConcurrentModificationException.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            listener = (UpdateListener)iterator.next();
            listener.onVersionLoaded(latest, versionInfo);
        }
    }

    public void notifyStatusChanged(boolean latest, int status) {
        UpdateListener listener;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            listener = (UpdateListener)iterator.next();
            listener.onStatusChanged(latest, status);
        }
    }
}
