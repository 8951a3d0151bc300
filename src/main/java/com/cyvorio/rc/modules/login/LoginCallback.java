/*
 * Receives login results from the account service and posts each UI change to the UI thread:
 * loading on start, a success toast after saving the user, and an error dialog on failure. On
 * success it also removes all WebView cookies.
 */
package com.cyvorio.rc.modules.login;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.LoginResult;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.modules.login.auth.AuthCallback;

class LoginCallback implements AuthCallback {

    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        UiThreadHandler.post(new ShowLoadingTask(this));
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        try {
            // Wrapped on its own so that a failure here does not stop the cookie clearing below.
            CookieSyncManager.createInstance(fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // Removes every cookie, then sync writes the removal to storage.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saving and the success task happen only when both the result and its student are
        // non-null.
        if (loginResult != null && loginResult.student != null) {
            HomeUserDao dao = (HomeUserDao) ServiceLocator.getInstance().
                    getService(HomeUserDao.class);
            dao.saveUser(loginResult.student);
            UiThreadHandler.post(new LoginSuccessTask(this));
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        UiThreadHandler.post(new LoginErrorTask(this, errorMsg));
    }

}
