/*
 * Runs when the countdown ends: it restores the resend button's request-code label and enables the
 * button again, undoing CountdownStartTask.
 */
package com.cyvorio.rc.modules.login;

class CountdownFinishTask implements Runnable {
    final CountDownCallback callback;

    CountdownFinishTask(CountDownCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.fragment.sendCodeBtn.setText("获取验证码");
        callback.fragment.sendCodeBtn.setEnabled(true);
    }

}
