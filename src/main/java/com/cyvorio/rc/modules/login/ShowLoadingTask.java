/*
 * UI-thread step when a login starts: disables submit so repeated taps do nothing and shows the
 * loading view.
 */
package com.cyvorio.rc.modules.login;

class ShowLoadingTask implements Runnable {

    final LoginCallback callback;

    ShowLoadingTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.submitBtn.setEnabled(false);
        callback.fragment.getLoadingView().showLoading();
    }

}
