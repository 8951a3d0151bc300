/*
 * Streams a song by downloading it and starting playback once enough is on disk. play cancels any
 * current download and starts a SongDownloadThread. notifyDownloadProgress starts or resumes
 * DefaultPlayer once the buffer is large enough. DefaultPlayer's state and progress events come
 * back through listeners that share this object's fields.
 */
package com.solsabex.framework.audio;

import android.os.Looper;

import com.solsabex.framework.audio.bean.Song;
import com.solsabex.framework.audio.player.DefaultPlayer;
import com.solsabex.framework.audio.player.StateListener;

/**
 * 边下载边播放的音乐播放器。
 */
public class MusicPlayer {

	static final boolean DEBUG = false;
	/** 已下载字节领先播放位置的最小值 */
	static final long BUFFER_THRESHOLD = 64 * 1024;

	/**
	 * Player state codes as named by PlayerStates: 1 idle, 2 buffering, 4 playing and so on.
	 */
	int state = 0;
	long position;
	long duration;
	boolean downloadReady = false;
	StateListener stateListener;
	StateListener bufferStateListener;
	SongDownloadThread downloadThread;
	DefaultPlayer audioPlayer;
	private Song currentSong;

	public MusicPlayer(Looper looper) {
		audioPlayer = new DefaultPlayer(looper);
		audioPlayer.setStateListener(new MusicStateListener(this));
		audioPlayer.setProgressListener(new MusicProgressListener(this));
	}

	public void setStateListener(StateListener listener) {
		stateListener = listener;
		bufferStateListener = listener;
	}

	public Song getCurrentSong() {
		return currentSong;
	}

	/**
	 * 下载歌曲，开始写入后开始播放。
	 */
	public void play(Song song) {
		// The previous download is cancelled first, so only one download thread is ever active.
		stop();
		currentSong = song;
		downloadReady = false;
		downloadThread = new SongDownloadThread(this, song);
		downloadThread.start();
	}

	public void pause() {
		audioPlayer.pause();
	}

	public void stop() {
		if (downloadThread != null) {
			downloadThread.cancel();
			downloadThread = null;
		}
		audioPlayer.clearSong();
	}

	/**
	 * 下载进度变化：缓冲中或尚未开始播放且已下载足够时开始播放。
	 */
	void notifyDownloadProgress() {
		// Until downloadReady is set, progress reports never start playback.
		if (!downloadReady || downloadThread == null) {
			return;
		}
		// With 64KB downloaded the threshold is met. A 40000-byte file qualifies once all 40000
		// bytes are in, because downloaded then equals total.
		boolean enough = downloadThread.getDownloaded() >= BUFFER_THRESHOLD
				|| downloadThread.getDownloaded() == downloadThread.getTotal();
		if (enough && (state == 1 || state == 2)) {
			if (audioPlayer.getSong() == null) {
				audioPlayer.setSong(currentSong);
			}
			audioPlayer.play();
		}
	}
}
