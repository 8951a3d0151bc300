/*
 * Shows a short token-expired toast over the reset fragment's activity when run. It changes no
 * state and starts nothing else.
 */
package com.cyvorio.rc.modules.login;

import android.widget.Toast;

class TokenExpiredToastTask implements Runnable {
    final ResetPsdFragment fragment;

    TokenExpiredToastTask(ResetPsdFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), "TOKEN失效", Toast.LENGTH_SHORT).show();
    }
}
