/*
 * Delivers every message received on its looper to the owning BasePlayer's onMessage, after the
 * default Handler handling, so message logic lives in the player subclass.
 */
package com.solsabex.framework.audio.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @ClassName: BasePlayerHandler
 * @Description: 播放器Handler
 */
class BasePlayerHandler extends Handler {
    final BasePlayer player;

    BasePlayerHandler(BasePlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.player.onMessage(msg);
    }
}
