/*
 * Plays sounds from assets with MediaPlayer: one looping background track kept in musicPlayer, and
 * one-shot effects that release themselves when they finish. Every public method is synchronized
 * on the player, and the "isSoundOn" preference gates both play and resume. paused records a
 * pause, so a track started while paused waits for resume.
 */
package com.cyvorio.rc.base.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.rc.base.utils.PreferenceHelper;

/**
 * 用 MediaPlayer 播放 assets 中的声音；声音关闭时不播放
 */
public class BackgroundSoundPlayer implements SoundPlayer {

	private MediaPlayer musicPlayer;
	private String musicPath;
	private boolean paused = false;

	@Override
	public synchronized void play(String path, boolean autoPlay) {
		if (!PreferenceHelper.getBoolean("isSoundOn", true)) {
			return;
		}
		if (autoPlay) {
			// Any earlier track is stopped and released before the new one replaces it.
			stopMusic();
			musicPath = path;
			musicPlayer = create(path, true);
			// create returns null for a missing or unplayable file, and then nothing starts.
			if (musicPlayer != null && !paused) {
				musicPlayer.start();
			}
		} else {
			MediaPlayer effect = create(path, false);
			if (effect != null) {
				// Effects are not kept in a field; the completion listener releases each one when
				// it ends.
				effect.setOnCompletionListener(new ReleaseOnCompletion());
				effect.start();
			}
		}
	}

	@Override
	public synchronized void pause() {
		paused = true;
		try {
			if (musicPlayer != null && musicPlayer.isPlaying()) {
				musicPlayer.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized void resume() {
		paused = false;
		try {
			if (musicPlayer != null && PreferenceHelper.getBoolean("isSoundOn", true)) {
				musicPlayer.start();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized void setSoundOn(boolean on) {
		// Stored before play is called, so the check at the top of play already sees true.
		PreferenceHelper.putBoolean("isSoundOn", on);
		if (!on) {
			stopMusic();
		} else if (musicPath != null && musicPlayer == null) {
			play(musicPath, true);
		}
	}

	private void stopMusic() {
		if (musicPlayer != null) {
			try {
				musicPlayer.stop();
				musicPlayer.release();
			} catch (Exception e) {
			}
			// Set to null even if stop or release throws, so later calls create a new player.
			musicPlayer = null;
		}
	}

	private MediaPlayer create(String path, boolean loop) {
		MediaPlayer player = null;
		try {
			AssetFileDescriptor fd = BaseApp.getAppContext().getAssets().openFd(path);
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			// The descriptor can be closed once setDataSource has been given it.
			fd.close();
			player.setLooping(loop);
			// prepare is synchronous, so the player is ready to start when create returns it.
			player.prepare();
		} catch (Exception e) {
			// 缺少文件或无法播放时不出声
			if (player != null) {
				player.release();
			}
			player = null;
		}
		return player;
	}

	static class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	}
}
