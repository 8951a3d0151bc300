/*
 * Static helpers around the current session and a few UI values. The current user and token come
 * from the account service. The app key is cached after the first lookup. Logout tears down sound,
 * web cookies and push binding before telling the account service to log out. Score text is
 * rendered off-thread by posting a ScoreTextRunnable.
 */
package com.cyvorio.rc.modules.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.NumberUtils;
import com.solsabex.framework.utils.PreferenceHelper;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.service.push.PushService;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.sound.SoundPlayer;
import com.cyvorio.rc.base.services.validation.ApkValidator;
import com.cyvorio.rc.modules.login.auth.AccountService;
import com.cyvorio.rc.modules.login.auth.LogoutCallback;

public class SessionUtils {

    public static UserItem getCurrentUser() {
        AccountService account = (AccountService) BaseApp.getAppContext().getSystemService("com.knownbox.wb.teacher_login_service");
        // Returns null when the account service is not registered, as well as when it has no user.
        return account == null ? null : account.getCurrentUser();
    }

    public static String getCurrentUserToken() {
        UserItem userInfo = getCurrentUser();
        // An empty string rather than null lets callers build request parameters without a null
        // check.
        return userInfo == null ? "" : userInfo.token;
    }

    private static String cachedAppKey = null;

    /**
     * Cached after the first non-empty result; if the validator yields no tag, the fallback
     * "Cyvorio" is cached and returned from then on.
     */
    public static String getAppKey() {
        if (!TextUtils.isEmpty(cachedAppKey)) {
            return cachedAppKey;
        }
        ApkValidator verify = (ApkValidator) (BaseApp.getAppContext().getSystemService("com.cyvorio.security"));
        cachedAppKey = verify.getTag(App.getAppContext());
        if (TextUtils.isEmpty(cachedAppKey)) {
            cachedAppKey = "Cyvorio";
        }
        return cachedAppKey;
    }

    public static int getLevelDrawableId(String level) {
        int levelPos = NumberUtils.parseInt(level);
        // Non-positive levels clamp to 1, so "0" or "-3" map to "level_1" and "5" maps to
        // "level_5". A missing drawable makes getIdentifier return 0.
        levelPos = levelPos <= 0 ? 1 : levelPos;
        String resName = "level_" + levelPos;
        int resId = BaseApp.getAppContext().getResources().getIdentifier(resName, "drawable", BaseApp.getAppContext().getPackageName());
        return resId;
    }

    /**
     * The row whose USERID equals the item's userId is overwritten. A null userId fails inside the
     * update call.
     */
    public static void saveUser(UserItem userInfo) {
        ((HomeUserDao) ServiceLocator.getInstance().get(HomeUserDao.class)).update(userInfo, "USERID = ?", new String[]{userInfo.userId});
    }

    public static boolean isLargeScreen() {
        DisplayMetrics dm = BaseApp.getAppContext().getResources().getDisplayMetrics();
        // The threshold is in raw pixels, not density-independent units, so it depends on the
        // device's physical resolution.
        if(dm.widthPixels >= 1536){
            return true;
        }
        return false;
    }

    public static boolean hasNewPkResult(String classId) {
        // Both timestamps are stored per class. A result counts as new only when the last PK time
        // is strictly later than the time it was marked read.
        long readTime = PreferenceHelper.getLong2("status_mark_pk_time_" + classId);
        long pkTime = PreferenceHelper.getLong2("status_last_pk_time_" + classId);

        return readTime < pkTime;
    }

    public static void setScoreText(TextView textView, int answer, int question) {
        // Posting lets callers on any thread update the view, since the text is set on the UI
        // thread.
        UiThreadHandler.post(new ScoreTextRunnable(answer,question,textView));
    }

    /**
     * 退出登录
     */
    public static void logout() {
        AccountService account = (AccountService) BaseApp.getAppContext().getSystemService("com.knownbox.wb.teacher_login_service");
        if (account == null || !account.isLoggedIn()) {
            //不在登录状态退出无效操作直接截断
            return;
        }
        SoundPlayer soundPlayer = (SoundPlayer) BaseApp.getAppContext().getSystemService("service_audioservice");
        if (soundPlayer != null) {
            soundPlayer.pause();
        }
        try {
            // CookieSyncManager.getInstance below throws unless createInstance has run first, so
            // this call must precede the sync.
            CookieSyncManager.createInstance(BaseApp.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Push failures are swallowed so that a missing or failing push service cannot stop the
        // account logout below.
        try {
            PushService pushService = (PushService) BaseApp.getAppContext().getSystemService("com.jens.base.push");
            pushService.stopPush(BaseApp.getAppContext());
            pushService.checkAndUnbind(); // 清除绑定
        } catch (Exception e) {

        }
        account.logout((LogoutCallback) null);
    }
}
