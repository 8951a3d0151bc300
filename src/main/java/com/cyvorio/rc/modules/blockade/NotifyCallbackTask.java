/*
 * Posted to the UI thread by AnswerSubmitFragment when it has no question info; reports a cancel
 * when a callback is set.
 */
package com.cyvorio.rc.modules.blockade;

class NotifyCallbackTask implements Runnable {

    final AnswerSubmitFragment fragment;

    NotifyCallbackTask(AnswerSubmitFragment father) {
        fragment = father;
    }

    @Override
    public void run() {
        if (fragment.callback != null) {
            fragment.callback.onCancel();
        }
    }

}
