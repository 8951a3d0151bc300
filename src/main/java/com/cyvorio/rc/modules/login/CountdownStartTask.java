/*
 * Disables the resend button when the countdown starts; CountdownFinishTask enables it again.
 */
package com.cyvorio.rc.modules.login;

class CountdownStartTask implements Runnable {
    final CountDownCallback callback;

    CountdownStartTask(CountDownCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.sendCodeBtn.setEnabled(false);
    }

}
