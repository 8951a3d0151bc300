/*
 * Stores each progress report's position and duration on the MusicPlayer. While a song download is
 * still running, it pauses playback once the downloaded bytes no longer lead the byte position
 * that playback has reached by enough.
 */
package com.solsabex.framework.audio;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.audio.player.ProgressListener;

/**
 * @ClassName: MusicProgressListener
 * @Description: 音乐播放进度监听器
 */
class MusicProgressListener implements ProgressListener {
    final MusicPlayer player;

    MusicProgressListener(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgress(long position, long duration) {
        this.player.position = position;
        this.player.duration = duration;
        if (this.player.downloadThread == null) {
            return;
        }
        if (MusicPlayer.DEBUG) {
            Logger.debug("MusicPlayer", "buffered: " + this.player.downloadThread.getDownloaded() + ", total: " + this.player.downloadThread.getTotal());
        }
        if (MusicPlayer.DEBUG) {
            Logger.debug("MusicPlayer", "position: " + position + ", duration: " + duration);
        }
        // Equal counters mean the download is finished. They are also equal (both 0) before
        // begin() sets them, so no buffering check happens then.
        if (this.player.downloadThread.getTotal() == this.player.downloadThread.getDownloaded()) {
            return;
        }
        // 已下载的字节数领先当前播放位置不足阈值时暂停，进入缓冲状态
        if (this.player.downloadThread.getDownloaded() - ((this.player.downloadThread.getTotal() * position) / duration) < MusicPlayer.BUFFER_THRESHOLD) {
            if (MusicPlayer.DEBUG) {
                Logger.debug("MusicPlayer", "onBuffering");
            }
            this.player.audioPlayer.pause();
            this.player.state = 2;
            if (this.player.bufferStateListener != null) {
                this.player.bufferStateListener.onStateChanged(2);
            }
        }
    }
}
