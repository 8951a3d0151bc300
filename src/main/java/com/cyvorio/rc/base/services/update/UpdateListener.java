/*
 * Callback for update checks; latest echoes the flag given to checkUpdate, and status is an
 * integer code.
 */
package com.cyvorio.rc.base.services.update;

import com.cyvorio.rc.base.bean.VersionInfo;

public interface UpdateListener {

    public void onVersionLoaded(boolean latest, VersionInfo versionInfo);

    public void onStatusChanged(boolean latest, int status);

}
