package com.solsabex.framework.download;

/**
 * TaskListener<BR>
 * 任务下载监听<BR>
 * 
 *
 */
public interface TaskListener
{

    /**
     * 准备事件，下载准备就绪时执行
     * @param downloadtask 下载任务
     */
    public abstract void onReady(DownloadTask downloadtask);

    /**
     * 状态事件，当下载失败、错误等需要停止时执行
     * @param downloadtask 下载任务
     * @param errorcode 错误原因
     */
    public abstract void onStateChanged(DownloadTask downloadtask, int errorcode);

    /**
     * 开始事件，初始化成功后执行
     * @param downloadtask 下载任务
     * @param downloadedBytes 已下载字节
     * @param totalBytes 总字节
     */
    public abstract void onStarted(DownloadTask downloadtask,
            long downloadedBytes, long totalBytes);

    /**
     * 进度事件，下载过程中一直执行的事件
     * @param task 下载任务
     * @param downloadedBytes 已下载字节
     * @param totalSize 总字节
     */
    public abstract void onProgress(DownloadTask task,
            long downloadedBytes, long totalSize);

}
