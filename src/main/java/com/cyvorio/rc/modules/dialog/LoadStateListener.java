/*
 * Listener for load events: start, integer progress, finish and error.
 */
package com.cyvorio.rc.modules.dialog;

public interface LoadStateListener {

    //加载开始
    public void onStart();

    //加载进度改变
    public void onProgress(int progress);

    //完成加载
    public void onFinish();

    //错误
    public void onError();
}
