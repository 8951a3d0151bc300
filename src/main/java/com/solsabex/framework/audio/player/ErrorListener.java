/*
 * On any MediaPlayer error, sets the DefaultPlayer's state to -1. Returning false makes
 * MediaPlayer then call its completion listener, which sets state 7.
 */
package com.solsabex.framework.audio.player;

import android.media.MediaPlayer;

/**
 * @ClassName: ErrorListener
 * @Description: 异常监听器
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
    final DefaultPlayer player;

    ErrorListener(DefaultPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.player.setState(-1);
        return false;
    }
}
