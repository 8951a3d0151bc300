/*
 * Splash screen that shows a center-cropped image while SplashTask waits briefly. It then asks the
 * login service whether a user is logged in and calls the matching SplashListener method.
 */
package com.cyvorio.rc.modules.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.rc.modules.login.auth.AccountService;
import com.knwbox.rc.stuent.pk.R;

/**
 * 闪屏页面
 */
public class SplashFragment extends RequestFragment {

    /**
     * Fetched in onCreateView, so it is set before SplashTask reads it in onPostExecute.
     */
    AccountService loginService;
    SplashListener listener;
    private SplashTask splashTask;

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        loginService = (AccountService) getActivity().
                getSystemService("com.knownbox.wb.teacher_login_service");

        ImageView adView = new ImageView(getActivity());
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setImageResource(R.drawable.splash);

        return adView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started after the view exists, so the image is on screen during the wait.
        splashTask = new SplashTask(this);
        splashTask.execute();
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // Consumes every key, including back, so no key press leaves the splash.
        return true;
    }

    public void setListener(SplashListener listener) {
        this.listener = listener;
    }

}
