/*
 * Login and logout tests run through StartHarness. They cover the form with the right and the
 * wrong password, logging in from a saved cookie or a saved HomeUserDao user without the form, and
 * refusing an empty password on the device. Checks read the user held by SessionUtils, the page
 * shown, and traces kept by the server such as the push binding and the recorded queries.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.webkit.CookieManager;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.service.ServiceLocator;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.base.model.UserItem;

import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.profile.ProfileEditFragment;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

import java.util.concurrent.Callable;

public class LoginTest extends StartHarness {

    @Test
    public void rightPasswordOpensMainPageAndLogoutFromSettingsReturnsToLogin() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        assertEquals("10001", SessionUtils.getCurrentUser().userCode);
        // the password goes in the request body, not in the URL
        assertFalse(ServerState.queries(server).contains("\"password\""));
        // A push binding of "," counts as unbound; the wait ends once login has bound another
        // value.
        waitFor(() -> !",".equals(server.pushBinding("10001")), "push bound to this device");

        activity.getCurrentFragment().navigateTo(RequestFragment.newFragment(activity, ProfileEditFragment.class, null));
        waitForPage("ProfileEditFragment");
        find(R.id.profile_user_exit_layout).performClick();
        // The exit confirmation is answered by clicking its button text.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForPage("LoginFragment");
        assertNull(SessionUtils.getCurrentUser());
        // Logout must also return the push binding to ",".
        waitFor(() -> ",".equals(server.pushBinding("10001")), "push unbound");
    }

    @Test
    public void savedCookieLogsInWithoutTheForm() {
        // The cookie value joins phone and password with '|', and start() is then called without
        // typing anything.
        CookieManager.getInstance().setCookie("http://login.example/", "EDU_COOKIE_STUDENT=" + PHONE + "|" + PASSWORD);
        start();
        waitForPage("MainFragment");
        assertEquals("10001", SessionUtils.getCurrentUser().userCode);
    }

    @Test
    public void savedLoginOpensMainPageFromSplash() {
        UserItem user = new UserItem();
        user.userId = "u10001";
        // The token must be non-empty because AccountServiceImpl.isLoggedIn treats a user without
        // one as logged out; the saved user is read from HomeUserDao on the first request.
        user.token = "tk-saved";
        ((HomeUserDao) ServiceLocator.getInstance().getService(HomeUserDao.class)).saveUser(user);
        start();
        waitForPage("MainFragment");
    }

    @Test
    public void wrongPasswordShowsErrorDialog() {
        login(PHONE, "654321");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "用户名或者密码错误".equals(dialogMessage());
            }
        }, "login error dialog");
        assertEquals("LoginFragment", page());
        // The failure path of handleResult never stores a user.
        assertNull(SessionUtils.getCurrentUser());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        start();
        waitForPage("LoginFragment");
        type(R.id.login_phone_edit, PHONE);
        // With only the phone typed, the submit button stays disabled, so the Enter key on the
        // password field is used for the attempt.
        assertFalse(find(R.id.login_submit_btn).isEnabled());
        ((CleanableEditText) find(R.id.login_password_edit)).getEditText()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Half a second is allowed for a request to change the page; the page must still be the
        // login form afterwards.
        settle(500);
        assertEquals("LoginFragment", page());
    }
}
