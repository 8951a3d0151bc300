package com.solsabex.framework.audio.player;

/**
 * @ClassName: ProgressListener
 * @Description: 播放进度监听器
 */
public interface ProgressListener {
    /**
     * description: 进度通知
     *
     * @param position 当前播放位置
     * @param duration 播放总时长
     */
    void onProgress(long position, long duration);
}
