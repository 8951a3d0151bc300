/*
 * Writes the seconds left onto the resend button for one countdown tick, e.g. seconds 42 gives the
 * label "42s后重发".
 */
package com.cyvorio.rc.modules.login;

class CountdownTickTask implements Runnable {
    final CountDownCallback callback;

    final int seconds;
    CountdownTickTask(CountDownCallback callback, int seconds) {
        this.callback = callback;
        this.seconds = seconds;
    }
    @Override
    public void run() {
        callback.fragment.sendCodeBtn.setText(seconds + "s后重发");
    }

}
