/*
 * Logs each player state change and, when the service has a broadcaster, broadcasts the new state
 * with the song the service's playback reports as current.
 */
package com.solsabex.framework.audio;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.audio.player.StateListener;

/**
 * @ClassName: ServiceStateListener
 * @Description: 监听播放状态变化事件
 */
class ServiceStateListener implements StateListener {
    final MediaService service;

    ServiceStateListener(MediaService service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(int state) {
        Logger.debug("MediaService", "player status: " + PlayerStates.getStateName(state));
        // With no broadcaster the change is only logged.
        if (service.broadcaster != null) {
            service.broadcaster.broadcastStatus(service.playback.getCurrentSong(), state);
        }
    }
}
