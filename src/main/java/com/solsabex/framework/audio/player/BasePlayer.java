/*
 * Holds the parts every player shares: the current song, an integer state, state and progress
 * listeners, and a Handler on the supplied looper. setState stores the state and notifies the
 * state listener. The handler routes messages to onMessage for subclasses to override.
 */
package com.solsabex.framework.audio.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solsabex.framework.audio.bean.Song;

/**
 * @ClassName: BasePlayer
 * @Description: 音乐播放器，主要抽取播放器的通用功能，使子类能够专注于实现
 */
public abstract class BasePlayer {
    private Song song;
    private StateListener stateListener;
    private ProgressListener progressListener;

    private int state = 0;
    private Handler handler;

    public BasePlayer(Looper looper) {
        // The handler exists before any subclass constructor body runs, so subclasses can post
        // messages from their constructors.
        this.handler = new BasePlayerHandler(this, looper);
    }

    /**
     * The listener is called synchronously after the field changes, so isPaused already reflects
     * the new state inside the callback.
     */
    public void setState(int state) {
        this.state = state;
        if (this.stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void onMessage(Message msg) {
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * The int arguments are widened to long for ProgressListener.
     */
    public void notifyProgress(int pos, int duration) {
        if (this.progressListener != null) {
            progressListener.onProgress(pos, duration);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public abstract void play();

    public abstract void pause();

    // 5: 暂停状态
    public boolean isPaused() {
        return state == 5;
    }

    // 4: 播放状态
    public boolean isPlaying() {
        return state == 4;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public Song getSong() {
        return song;
    }

    public void clearSong() {
        this.song = null;
    }
}
