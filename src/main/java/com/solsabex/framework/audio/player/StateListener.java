package com.solsabex.framework.audio.player;

/**
 * @ClassName: StateListener
 * @Description: 播放器状态监听器
 */
public interface StateListener {
    /**
     * description: 状态发生变化时，播放器将调用该方法
     *
     * @param state 播放状态
     */
    void onStateChanged(int state);
}
