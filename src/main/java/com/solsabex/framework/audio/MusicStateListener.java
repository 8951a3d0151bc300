/*
 * Copies each playback state change into the MusicPlayer's state field, then relays it to the
 * player's stateListener if one is set.
 */
package com.solsabex.framework.audio;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.audio.player.StateListener;

/**
 * @ClassName: MusicStateListener
 * @Description: 音乐播放状态监听器
 */
class MusicStateListener implements StateListener {
    final MusicPlayer player;

    MusicStateListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(int state) {
        if (MusicPlayer.DEBUG) {
            Logger.debug("MusicPlayer", "onPlayStateChange state: " + PlayerStates.getStateName(state));
        }
        // The field is updated before the relay, so a listener that reads player.state sees the
        // new value.
        this.player.state = state;
        if (this.player.stateListener != null) {
            this.player.stateListener.onStateChanged(state);
        }
    }
}
