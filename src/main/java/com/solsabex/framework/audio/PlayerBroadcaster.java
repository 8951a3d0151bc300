/*
 * Turns a player status change into an Intent that carries the song, a type code and the status,
 * and sends it through BroadcastUtils.
 */
package com.solsabex.framework.audio;

import android.content.Intent;

import com.solsabex.framework.audio.bean.Song;
import com.solsabex.framework.utils.BroadcastUtils;

/**
 * @ClassName: PlayerBroadcaster
 * @Description: 播放器广播器，负责将播放器的状态通过广播的方式发送出去
 */
class PlayerBroadcaster {
    /**
     * description: 广播播放器状态
     *
     * @param song 播放歌曲
     * @param status 播放状态
     */
    public void broadcastStatus(Song song, int status) {
        // 103: 播放状态变化的广播类型
        Intent intent = buildIntent(song, 103);
        intent.putExtra("status", status);
        BroadcastUtils.send(intent);
    }

    /**
     * Sets the action, song and type extras shared by every broadcast, and leaves event-specific
     * extras to the caller.
     */
    private Intent buildIntent(Song song, int type) {
        Intent intent = new Intent("com.baidu.music.player_service_evt");
        intent.putExtra("song", song);
        intent.putExtra("type", type);
        return intent;
    }
}
