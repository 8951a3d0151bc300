/*
 * Shows a short toast saying the network request failed and asking the user to retry. As a
 * Runnable, it runs on whatever thread the caller posts it to.
 */
package com.cyvorio.rc.modules.login;

import android.widget.Toast;

class NetworkErrorToastTask implements Runnable {
    final ResetPsdFragment fragment;

    NetworkErrorToastTask(ResetPsdFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), "网络请求失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
