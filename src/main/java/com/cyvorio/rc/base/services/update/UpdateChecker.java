/*
 * Contract for an update checker: start a check whose result goes to a listener, read the last
 * version found, and reach the notifier for broadcast listeners.
 */
package com.cyvorio.rc.base.services.update;

import com.cyvorio.rc.base.bean.VersionInfo;

public interface UpdateChecker {

    public VersionInfo getVersionInfo();

    public void checkUpdate(boolean latest, UpdateListener listener);

    public UpdateNotifier getNotifier();
}
