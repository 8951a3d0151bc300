/*
 * UI-thread step after a login that saved a user: re-enables submit, hides the loading view and
 * shows a success toast.
 */
package com.cyvorio.rc.modules.login;

import android.widget.Toast;

class LoginSuccessTask implements Runnable {

    final LoginCallback callback;

    LoginSuccessTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.submitBtn.setEnabled(true);
        callback.fragment.showContent();//关闭加载框
        Toast.makeText(callback.fragment.getActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
    }

}
