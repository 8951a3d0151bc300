/*
 * Runs music playback on its own background thread. Each start intent becomes a message on that
 * thread, carrying the "cmd" extra as the message code and the "song" extra as its object. The
 * handler and MusicPlayer share the thread's looper, so play, pause and stop run in order, one at
 * a time.
 */
package com.solsabex.framework.audio;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.solsabex.framework.audio.bean.Song;

/**
 * 后台播放服务：消息 1 播放 obj 中的歌曲，2 暂停，3 停止；状态变化以广播发出。
 */
public class MediaService extends Service {

	PlayerBroadcaster broadcaster;
	MusicPlayer playback;
	private HandlerThread thread;
	private MediaServiceHandler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("MediaService");
		thread.start();
		handler = new MediaServiceHandler(this, thread.getLooper());
		broadcaster = new PlayerBroadcaster();
		playback = new MusicPlayer(thread.getLooper());
		playback.setStateListener(new ServiceStateListener(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A missing "cmd" gives 0, which matches no case and is ignored.
			Message msg = handler.obtainMessage(intent.getIntExtra("cmd", 0),
					intent.getSerializableExtra("song"));
			handler.sendMessage(msg);
		}
		// Not restarted after the process is killed; playback resumes only when a new command
		// arrives.
		return START_NOT_STICKY;
	}

	static void handleServiceMessage(MediaService service, Message msg) {
		switch (msg.what) {
		case 1:
			service.playback.play((Song) msg.obj);
			break;
		case 2:
			service.playback.pause();
			break;
		case 3:
			service.playback.stop();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Playback is stopped before the looper quits, so the player does not keep working on a
		// dead thread.
		playback.stop();
		thread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
