/*
 * Sleeps 200 ms on a background thread, then on the UI thread picks onLoggedIn or onLoginRequired.
 */
package com.cyvorio.rc.modules.login;

import android.os.AsyncTask;


class SplashTask extends AsyncTask<Void, Void, Void> {

    final SplashFragment fragment;

    SplashTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(200);
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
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
        // Skips routing when the activity is gone or finishing, or when no listener is set, so no
        // callback reaches a closed screen.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.listener == null) {
            return;
        }

        // A null service counts as not logged in.
        if (fragment.loginService != null && fragment.loginService.isLoggedIn()) {
            fragment.listener.onLoggedIn();
        } else {
            fragment.listener.onLoginRequired();
        }
    }

}
