/*
 * The single activity that hosts every page as a fragment and switches between them by number: 1
 * splash, 2 registration, 3 login, 4 main page, 5 password recovery. onCreate looks up the app's
 * services by name and attaches the login, update and config listeners, which onDestroy removes.
 * It also shows a warning dialog when the security check fails outside debug mode, then posts the
 * splash page. Splash and login results come back through AuthCallback and LoginCallback, which
 * call showPage. The update prompt and the download progress dialog are kept in fields, so a new
 * one replaces any still showing.
 */
package com.cyvorio.rc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.solsabex.framework.app.actionsheet.AnimType;
import com.solsabex.framework.app.actionsheet.KeyAwareFragment;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.Presenter;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.WidgetFactory;
import com.solsabex.framework.app.activity.NavigateActivity;
import com.solsabex.framework.app.activity.model.UserInfo;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.sound.SoundPlayer;
import com.cyvorio.rc.base.update.UpdateController;
import com.cyvorio.rc.base.update.VersionListener;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.cyvorio.rc.base.services.validation.ApkValidator;
import com.cyvorio.rc.base.services.update.UpdateChecker;
import com.cyvorio.rc.base.services.update.UpdateListener;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.classgroup.MainFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.LoadStateListener;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.login.ForgetPasswordFragment;
import com.cyvorio.rc.modules.login.LoginFragment;
import com.cyvorio.rc.modules.login.SplashFragment;
import com.cyvorio.rc.modules.login.auth.AccountService;
import com.cyvorio.rc.modules.login.auth.UserStateListener;
import com.cyvorio.rc.modules.login.regist.RegisterAccountFragment;
import com.knwbox.rc.stuent.pk.R;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends NavigateActivity {

    private AccountService loginService;

    private SoundPlayer audioService;

    private ApkValidator securityService;

    UpdateChecker updateService;

    UpdateController configService;

    RestoreStore questionRestoreService;

    CardStore cardService;

    private Dialog updateDialog;

    /**
     * Set by updateUserInfo.
     */
    UserInfo currentUserInfo;

    ProgressDialog progressDialog;

    /**
     * Held in fields so that onDestroy removes the same listener instances that onCreate added.
     */
    private VersionListener configListener = new ConfigResponseHandler(this);

    private UserStateListener loginListener = new LoginListener(this);

    boolean initialized = true;

    private UpdateListener updateListener = new CheckFinishListener(this);

    LoadStateListener navigationListener = new DownloadProgressListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Fabric.with(this, new com.a.a.a_2());
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These lookups are cast and used without null checks, so each named service must already
        // be available when this activity is created.
        loginService = (AccountService) getSystemService("com.knownbox.wb.teacher_login_service");
        loginService.getLoginObserver().addListener(loginListener);

        updateService = (UpdateChecker) getSystemService("com.cyvorio.wb_update");
        updateService.getNotifier().addListener(updateListener);

        configService = (UpdateController) getSystemService("service_config");
        configService.getConfigObserver().addListener(configListener);

        audioService = (SoundPlayer) getSystemService("service_audioservice");

        cardService = (CardStore) getSystemService("com.cyvorio.card");

        securityService = (ApkValidator) getSystemService("com.cyvorio.security");

        questionRestoreService = (RestoreStore) getSystemService("com.cyvorio.rc.service_questionRestore");

        // The check is skipped while Logger is in debug mode. Otherwise a failed check shows a
        // warning that cannot be cancelled.
        if (!Logger.isDebug() && !securityService.isValid()) {
            showUnofficialApkDialog();
        }
        WidgetFactory.getInstance().setProvider(new com.cyvorio.rc.modules.dialog.WidgetFactory());

        com.d.a.a_2.a(SessionUtils.getAppKey());
        com.d.a.b_2.b(true);
        com.d.a.b_2.a(false);
        com.d.a.b_2.c(this);


        // 默认显示Splash页面
        postShowPage(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the current top fragment receives the new intent; with no fragment the intent is
        // dropped.
        if (getCurrentFragment() != null) {
            getCurrentFragment().handleIntent(intent);
        }
    }

    @Override
    public Presenter createPresenter(KeyAwareFragment fragment) {
        // Only RequestFragment pages get a presenter; every other fragment gets null.
        if (fragment instanceof RequestFragment) {
            return new InvitePresenter((RequestFragment) fragment);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sound resumes and pauses with the activity, and only if the sound service was found.
        if (audioService != null) {
            audioService.resume();
        }
        com.d.a.b_2.a(this.getClass().getSimpleName());
        com.d.a.b_2.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (audioService != null) {
            audioService.pause();
        }
        com.d.a.b_2.b(this.getClass().getSimpleName());
        com.d.a.b_2.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops the services from calling back into this activity after it
        // is destroyed.
        if (loginService != null) {
            loginService.getLoginObserver().removeListener(loginListener);
        }
        if (updateService != null) {
            updateService.getNotifier().removeListener(updateListener);
        }
        if (configService != null) {
            configService.getConfigObserver().removeListener(configListener);
        }

    }

    void postShowPage(int pageId) {
        // ShowPageRunnable runs showPage later on the UI thread, so a caller such as onCreate
        // finishes before the page changes.
        UiThreadHandler.post(new ShowPageRunnable(this, pageId));
    }

    void showPage(int pageId) {
        // Unknown page numbers match no case and change nothing.
        switch (pageId) {
            case 1:
                // The splash clears the stack first and becomes the root page.
                clearFragments();
                SplashFragment splashFragment = (SplashFragment) SplashFragment.newFragment(this, SplashFragment.class,
                        null, AnimType.ANIM_NONE);
                splashFragment.attach(this, null);
                // AuthCallback later picks page 4 or page 3 from the splash result.
                splashFragment.setListener(new AuthCallback(this));
                showRootFragment(splashFragment);
                break;
            case 2:
                // Registration is pushed above the current page instead of becoming the root.
                RegisterAccountFragment registFragment = (RegisterAccountFragment) Fragment
                        .instantiate(this, RegisterAccountFragment.class.getName());
                registFragment.attach(this, null);

                showFragment(registFragment);
                AnalyticsHelper.trackEvent("b_signup");
                break;
            case 3:
                // Login clears the stack and becomes the root, so no earlier page stays below it.
                clearFragments();
                LoginFragment accountLoginFragment = (LoginFragment) LoginFragment.newFragment(this, LoginFragment.class,
                        null, AnimType.ANIM_NONE);
                accountLoginFragment.setListener(new LoginCallback(this));
                accountLoginFragment.attach(this, null);
                showRootFragment(accountLoginFragment);

                AnalyticsHelper.trackEvent("b_login");
                break;
            case 4:
                NavigableFragment navFragment = (NavigableFragment) Fragment.instantiate(this,
                        MainFragment.class.getName());
                navFragment.attach(this, null);
                showRootFragment(navFragment);
                // Here the stack is cleared after the main page becomes root, while pages 1 and 3
                // clear it before.
                clearFragments();
                // 进入主页面即已登录：启动推送，绑定结果回来后向服务端登记设备
                ((App) getApplication()).setActivityListener(this, null);
                break;
            case 5:
                ForgetPasswordFragment forgetPwdFragment = (ForgetPasswordFragment) Fragment.instantiate(
                        this, ForgetPasswordFragment.class.getName());
                forgetPwdFragment.attach(this, null);

                showFragment(forgetPwdFragment);
                AnalyticsHelper.trackEvent("b_forgetpwd");
                break;

        }
    }

    final void showUpdateDialog() {
        // Dismissing any prompt still showing keeps at most one update dialog on screen.
        if (null != updateDialog && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // Without version info no dialog is shown.
        if (null != updateService.getVersionInfo()) {
            updateDialog = DialogFactory.showMessageDialog(this, "更新", "下载安装",
                    "取消", updateService.getVersionInfo().description, new UpdateDialogListener(this));
            // For version type 2 the dialog is made non-cancellable before it is shown, so only
            // its buttons close it.
            if (2 == updateService.getVersionInfo().type) {
                updateDialog.getWindow().getDecorView().setOnTouchListener(null);// 取消touch事件监听
                updateDialog.setCancelable(false);// 取消返回键响应
            }
            updateDialog.show();
        }
    }

    final void showDownloadProgressDialog() {
        // Any dialog still showing is dismissed, and a new instance is created on every call.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("下载更新");
        // The bar's maximum is 100, so a progress value of 42 fills 42% of it.
        progressDialog.setMax(100);
        // Neither the back key nor a touch outside closes the dialog while it is showing.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.bg_update_progressdialog));
        progressDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void showUnofficialApkDialog() {// 非官方apk弹框前往下载
        // ExitOrOpenSiteListener handles both buttons of this warning.
        Dialog dialog = DialogFactory.showMessageDialog(this, "警告", "前往下载",
                "取消", "您使用的速算盒子非官方正版，请前往官网下载！", new ExitOrOpenSiteListener(this));

        dialog.getWindow().getDecorView().setOnTouchListener(null);// 取消touch事件监听

        dialog.setCancelable(false);// 取消返回键响应

        dialog.show();
    }

    /**
     * The splash is the root page; the next root page replaces it, so nothing is left to close.
     */
    void finishSplash() {
    }

    /**
     * After logout no page opened for the old user stays above the login page.
     */
    void handleLogout() {
        clearFragments();
    }

    /**
     * Remembers the brief info of the user who just logged in.
     */
    void updateUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }
}
