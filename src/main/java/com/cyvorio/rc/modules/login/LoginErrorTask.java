/*
 * Runs on the UI thread after a failed login. It re-enables submit, hides the loading view and
 * shows a message dialog with the error text and a confirm button.
 */
package com.cyvorio.rc.modules.login;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogFactory;

class LoginErrorTask implements Runnable {

    final LoginCallback callback;

    final String message;

    LoginErrorTask(LoginCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.fragment.submitBtn.setEnabled(true);
        callback.fragment.showContent();//关闭加载框
        Dialog dialog= DialogFactory.showMessageDialog(
                callback.fragment.getActivity(), null, "确认", "", message, new ErrorDialogDismissListener(this));
        // Calls show only when the factory did not already display the dialog, which avoids a
        // second show call.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
