/*
 * On every broadcast it receives, reloads its fragment's wrong-question stats with the same mode 2
 * as the first load. The fragment registers it for the wrong-count-change action.
 */
package com.cyvorio.rc.modules.mistake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WrongRefreshReceiver extends BroadcastReceiver {
    final WrongQuestionFragment fragment;

    WrongRefreshReceiver(WrongQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadDefaultData(2);
    }
}
