package com.cyvorio.rc.base.sound;

/**
 * 声音服务：背景音乐和按键音效，路径为 assets 下的文件（如 music/button_click.mp3）
 */
public interface SoundPlayer {

	/**
	 * autoPlay 为 true 时作为背景音乐循环播放，否则播放一次
	 */
	public void play(String path, boolean autoPlay);

	/**
	 * pause and resume act on the background music, not on effects already playing.
	 */
	public void pause();

	public void resume();

	/**
	 * 保存声音开关（"isSoundOn"），关闭时停止正在播放的声音
	 */
	public void setSoundOn(boolean on);
}
