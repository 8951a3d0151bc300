package com.solsabex.framework.download;

import com.solsabex.framework.net.HttpResult;

/**
 * DownloadCallback<BR>
 * 文件下载点
 * 
 *
 */
interface DownloadCallback
{

    /**
     * 预加载动作事件
     * 
     * @param downloader
     *            下载对象
     */
    void onPrepared(HttpDownloader downloader);

    /**
     * 开始动作事件
     * 
     * @param downloader
     *            下载对象
     * @param downloadedBytes
     *            已下载字节
     * @param totalBytes
     *            总字节
     */
    void onStarted(HttpDownloader downloader, long downloadedBytes,
            long totalBytes);

    /**
     * 失败动作事件
     * 
     * @param downloader
     *            下载对象
     * @param result
     *            结果类
     */
    void onFailed(HttpDownloader downloader, HttpResult result);

    /** 结束动作事件。 */
    void onFinished(HttpDownloader downloader);

    /**
     * 进度动作事件
     * 
     * @param downloader
     *            下载对象
     * @param downloadedBytes
     *            已下载字节
     * @param totalBytes
     *            总字节
     */
    void onProgress(HttpDownloader downloader, long downloadedBytes,
            long totalBytes);
}
