/*
 * Drives registration and the three-step password reset through the UI against the local server.
 * SMS codes are read back from the server with lastSmsCode after the request that issues them.
 * Each successful flow ends on MainFragment and then checks that the logged queries never contain
 * a quoted password or newPassword key.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

public class RegisterTest extends StartHarness {

    @Test
    public void registerWithSmsCodeLogsIn() {
        start();
        waitForPage("LoginFragment");
        find(R.id.login_regist_btn).performClick();
        waitForPage("RegisterAccountFragment");
        type(R.id.register_name_edit, "小新");
        type(R.id.register_phone_edit, "13900000001");
        type(R.id.register_password_edit, "abcdef");
        find(R.id.register_next_btn).performClick();
        waitForPage("RegisterCodeFragment");

        // The code exists only after the next button's request, so it is read from the server once
        // RegisterCodeFragment shows.
        type(R.id.register_code_edit, server.lastSmsCode("13900000001"));
        find(R.id.commit_btn).performClick();
        waitForPage("MainFragment");
        assertEquals("小新", SessionUtils.getCurrentUser().userName);
        // The request log must not hold the literal JSON key "password".
        assertFalse(ServerState.queries(server).contains("\"password\""));
    }

    @Test
    public void takenPhoneAndWrongCodeAreRefused() {
        start();
        waitForPage("LoginFragment");
        find(R.id.login_regist_btn).performClick();
        waitForPage("RegisterAccountFragment");
        type(R.id.register_name_edit, "小新");
        type(R.id.register_phone_edit, PHONE);
        type(R.id.register_password_edit, "abcdef");
        find(R.id.register_next_btn).performClick();
        // PHONE is already registered, so the next step is refused with a toast and the account
        // page stays on top.
        waitFor(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()), "taken phone toast");
        assertEquals("RegisterAccountFragment", page());

        type(R.id.register_phone_edit, "13900000002");
        find(R.id.register_next_btn).performClick();
        waitForPage("RegisterCodeFragment");
        // "0000" is not the code the server issued, so committing is refused and the code page
        // stays.
        type(R.id.register_code_edit, "0000");
        find(R.id.commit_btn).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()), "wrong code toast");
        assertEquals("RegisterCodeFragment", page());
    }

    @Test
    public void passwordResetInThreeStepsThenLoginWithNewPassword() {
        start();
        waitForPage("LoginFragment");
        find(R.id.login_forget_password_txt).performClick();
        waitForPage("ForgetPasswordFragment");
        // Lets the page's posted work run before its fields are filled.
        settle(300);
        type(R.id.forgetpwd_phoneNum_edt, PHONE);
        // The reset steps are driven by button text. Step one counts as done once no shown view
        // has the text 获取验证码.
        clickText(activity.getCurrentFragment().getView(), "下一步");
        waitForText("获取验证码", false);

        type(R.id.sms_code_edit, server.lastSmsCode(PHONE));
        clickText(activity.getCurrentFragment().getView(), "下一步");
        // The last step is reached when a shown view with the text 完成 appears.
        waitForText("完成", true);

        type(R.id.new_psd_edit, "654321");
        type(R.id.new_agin_psd_edit, "654321");
        clickText(activity.getCurrentFragment().getView(), "完成");
        waitForPage("LoginFragment");

        // Only the password is typed again, so this relies on the login page still holding PHONE.
        type(R.id.login_password_edit, "654321");
        find(R.id.login_submit_btn).performClick();
        waitForPage("MainFragment");
        assertFalse(ServerState.queries(server).contains("\"newPassword\""));
    }

    /** Waits until a shown view has (or no longer has) the given text on the current page. */
    private void waitForText(final String text, final boolean present) {
        // Comparing the match with the flag lets one helper wait for the text either to appear or
        // to vanish; findText ignores hidden views.
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return (findText(activity.getCurrentFragment().getView(), text) != null) == present;
            }
        }, (present ? "" : "no ") + "text " + text);
    }
}
