/*
 * Shows a short "token invalid" toast, and is posted to the UI thread by ErrorMessageProvider
 * after it forces a logout on error code "20003".
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.ToastUtils;

class TokenErrorRunnable implements Runnable {
    final ErrorMessageProvider owner;

    TokenErrorRunnable(ErrorMessageProvider owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(BaseApp.getAppContext(), "Token错误或失效");
    }
}
