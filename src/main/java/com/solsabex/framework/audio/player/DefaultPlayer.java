/*
 * Wraps android.media.MediaPlayer as a BasePlayer that plays a song's local file. The constructor
 * sets the music stream, wires the completion and error listeners and starts a once-a-second poll
 * on the handler. Each poll reports position and duration while a song is playing or paused.
 * setSong resets the MediaPlayer and prepares the new file synchronously, and play() starts
 * whatever was last prepared.
 */
package com.solsabex.framework.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.audio.bean.Song;

/**
 * @ClassName: DefaultPlayer
 * @Description: 默认播放器实现类，即MediaPlayer封装类
 */
public class DefaultPlayer extends BasePlayer {
    private MediaPlayer mediaPlayer;
    private volatile int position = 0;

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    public DefaultPlayer(Looper looper) {
        super(looper);
        // No state listener can be attached yet during construction, so these setState calls only
        // set the field.
        setState(0);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        setState(1);
        // 启动每秒一次的进度轮询
        getHandler().sendEmptyMessage(1);
    }

    @Override
    public void setSong(Song song) {
        // Resetting first returns MediaPlayer to its idle state, the only state in which
        // setDataSource is accepted. It also sets state 1.
        clearSong();
        super.setSong(song);
        try {
            mediaPlayer.setDataSource(song.getFile().getAbsolutePath());
            mediaPlayer.prepare();
            setState(3);
        } catch (Exception e) {
            e.printStackTrace();
            setState(-1);
        }
    }

    @Override
    public void play() {
        mediaPlayer.start();
        setState(4);
    }

    @Override
    public void pause() {
        Logger.debug("DefaultPlayer", "pause");
        // isPlaying is overridden to ask MediaPlayer directly, so this guard does not depend on
        // the stored state.
        if (!isPlaying()) {
            return;
        }
        try {
            mediaPlayer.pause();
            setState(5);
        } catch (IllegalStateException e) {
            Logger.error("DefaultPlayer", e);
            setState(-1);
        }
    }

    @Override
    public void clearSong() {
        super.clearSong();
        mediaPlayer.reset();
        setState(1);
    }

    public int getDuration() {
        // Playing is read from MediaPlayer and paused from the stored state 5. In any other state
        // the duration is reported as 0.
        if (isPlaying() || isPaused()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Overrides the stored-state check with MediaPlayer's own flag, which is what getDuration,
     * pause and the poll use.
     */
    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        if (msg.what == 1) {
            if (getSong() != null && (isPlaying() || isPaused())) {
                this.position = mediaPlayer.getCurrentPosition();
                notifyProgress(this.position, getDuration());
            }
            // Rescheduled on every poll whether or not a song is loaded, so once the constructor
            // starts the loop it keeps running.
            getHandler().sendEmptyMessageDelayed(1, 1000);
        }
    }
}
