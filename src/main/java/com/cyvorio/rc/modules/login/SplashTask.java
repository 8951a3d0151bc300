package com.cyvorio.rc.modules.login;

import android.os.AsyncTask;

import com.cyvorio.rc.MainActivity;

class SplashTask extends AsyncTask<Void, Void, Void> {

    final SplashFragment fragment;

    SplashTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(200);
            if (fragment.h() == null || fragment.h().isFinishing()) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (fragment.h() == null || fragment.h().isFinishing() || fragment.listener == null) {
            return;
        }

        if (fragment.loginService != null && fragment.loginService.isLoggedIn()) {
            fragment.listener.onLoggedIn();

            if (fragment.h() == null || fragment.h().isFinishing()) {
                return;
            }

            if (fragment.h() instanceof MainActivity) {
                ((MainActivity) fragment.h()).postShowPage(
                        fragment.loginService.getCurrentUser().getUserType());
            }

        } else {
            fragment.listener.onLoginRequired();
        }
    }

}
