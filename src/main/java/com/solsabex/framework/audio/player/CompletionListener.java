/*
 * When MediaPlayer reports the end of playback, sets the DefaultPlayer's state to 7, which also
 * notifies its state listener.
 */
package com.solsabex.framework.audio.player;

import android.media.MediaPlayer;

/**
 * @ClassName: CompletionListener
 * @Description: 播放完成监听器
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final DefaultPlayer player;

    CompletionListener(DefaultPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.setState(7);
    }
}
