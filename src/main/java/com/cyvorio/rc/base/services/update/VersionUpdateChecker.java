/*
 * Asks a server for the latest app version and reports the outcome first to the caller's listener
 * and then to the notifier's listeners. checkUpdate starts an UpdateCheckThread only when no check
 * is running, and that thread calls doCheck. doCheck fetches a VersionInfo, compares it with the
 * installed version code, and updates both the versionInfo field and the versionInfo preference.
 * Status 3 is sent after a newer version is loaded, 1 when the version string can't be parsed or
 * is not newer, and 2 when the response is unavailable or has no version.
 */
package com.cyvorio.rc.base.services.update;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.base.bean.VersionInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.PreferenceHelper;
import com.cyvorio.rc.modules.login.auth.AccountService;

public class VersionUpdateChecker implements UpdateChecker {

    private VersionInfo versionInfo;
    private UpdateNotifier notifier = new UpdateNotifier();

    /**
     * Set and cleared by UpdateCheckThread around doCheck; checkUpdate reads it to avoid starting
     * a second check.
     */
    boolean checking = false;

    @Override
    public VersionInfo getVersionInfo() {
        return this.versionInfo;
    }

    @Override
    public void checkUpdate(boolean latest, UpdateListener listener) {
        // A call made while a check is running is dropped, and its listener is never called.
        if (!checking) {
            UpdateCheckThread checkThread = new UpdateCheckThread(this, latest, listener);
            checkThread.start();
        }
    }

    @Override
    public UpdateNotifier getNotifier() {
        return this.notifier;
    }

    /**
     * Called from UpdateCheckThread, so the listener and notifier callbacks run on that background
     * thread.
     */
    final void doCheck(boolean latest, UpdateListener listener) {
        AccountService accountService = (AccountService) BaseApp.getAppContext()
                .getSystemService("com.knownbox.wb.teacher_login_service");
        String url;
        // Without a logged-in user, the URL is built with an empty token.
        if (accountService == null || accountService.getCurrentUser() == null) {
            url = ApiUrls.getVersionCheckUrl("");
        } else {
            url = ApiUrls.getVersionCheckUrl(accountService.getCurrentUser().token);
        }
        // cached for one day
        VersionInfo versionInfo = (VersionInfo) new HttpProvider().get(url, new VersionInfo(), 86400000L);
        // The installed version code, compared against the number built from the server's version
        // string.
        int versionCode = VersionUtils.getVersionCode(BaseApp.getAppContext());
        int currentVersionCode = -1;
        if (versionInfo.isAvailable()) {
            if (versionInfo.version != null) {
                // "1.2.3" is compared as 123
                try {
                    currentVersionCode = Integer.valueOf(versionInfo.version.replace(".", ""));
                } catch (Exception e) {
                }
                // A string that fails to parse, such as one containing letters, leaves -1. That
                // case is treated like no update: the stored info is cleared and status 1 is sent.
                if (currentVersionCode < 0) {
                    this.versionInfo = null;
                    PreferenceHelper.putString("versionInfo", "");
                    if (listener != null) {
                        listener.onStatusChanged(latest, 1);
                    }
                    getNotifier().notifyStatusChanged(latest, 1);
                } else if (versionCode < currentVersionCode) {
                    // The newer version is stored before any callback runs, so a listener that
                    // calls getVersionInfo already sees it.
                    PreferenceHelper.putString("versionInfo", versionInfo.toString());
                    this.versionInfo = versionInfo;
                    if (listener != null) {
                        // The order is: direct listener, then notifier, for the loaded version,
                        // and then the same order for status 3.
                        listener.onVersionLoaded(latest, versionInfo);
                    }
                    getNotifier().notifyVersionLoaded(latest, versionInfo);
                    if (listener != null) {
                        listener.onStatusChanged(latest, 3);
                    }
                    getNotifier().notifyStatusChanged(latest, 3);
                } else {
                    PreferenceHelper.putString("versionInfo", "");
                    this.versionInfo = null;
                    if (listener != null) {
                        listener.onStatusChanged(latest, 1);
                    }
                    getNotifier().notifyStatusChanged(latest, 1);
                }
            } else {
                // A response with no version string clears the stored info and reports status 2.
                PreferenceHelper.putString("versionInfo", "");
                this.versionInfo = null;
                if (listener != null) {
                    listener.onStatusChanged(latest, 2);
                }
                getNotifier().notifyStatusChanged(latest, 2);
            }
        } else {
            // An unavailable response reports status 2 but leaves versionInfo and the preference
            // unchanged, unlike the branches above.
            if (listener != null) {
                listener.onStatusChanged(latest, 2);
            }
            getNotifier().notifyStatusChanged(latest, 2);
        }
    }

}
