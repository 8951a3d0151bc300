/*
 * Downloads one song on its own thread by handing the song URL and a SongDownloadCallback to
 * DownloadHttpClient. The callback fills in downloaded and totalLength, and the player's progress
 * listener reads them through getDownloaded and getTotal. cancel() forwards to the callback so the
 * transfer can be stopped from another thread.
 */
package com.solsabex.framework.audio;

import org.apache.http.NameValuePair;

import com.solsabex.framework.audio.bean.Song;
import com.solsabex.framework.net.DownloadHttpClient;
import com.solsabex.framework.net.handler.CancelableResponseHandler;

/**
 * @ClassName: SongDownloadThread
 * @Description: 下载歌曲线程
 */
class SongDownloadThread extends Thread {
    final MusicPlayer player;
    long downloaded = 0;
    long totalLength = 0;
    /**
     * Bound to this thread instance, so the callback updates exactly these counters.
     */
    private CancelableResponseHandler downloadCallback = new SongDownloadCallback(this);
    Song song;

    public void cancel() {
        this.downloadCallback.cancel();
    }

    public SongDownloadThread(MusicPlayer musicPlay, Song song) {
        super();
        player = musicPlay;
        this.song = song;
    }

    public long getDownloaded() {
        return this.downloaded;
    }

    public long getTotal() {
        return this.totalLength;
    }

    @Override
    public void run() {
        super.run();
        this.downloaded = 0;
        this.totalLength = 0;
        // Starts from offset this.downloaded, which is 0 here, so every run fetches from the
        // beginning. The 10 is passed to DownloadHttpClient as given.
        if (!new DownloadHttpClient().execute(song.url, 10, this.downloaded, this.downloadCallback, new NameValuePair[0]).isSuccess()) {
            // A failed request is reported as state -1 through the player's buffer state listener.
            this.player.bufferStateListener.onStateChanged(-1);
        }
    }
}
