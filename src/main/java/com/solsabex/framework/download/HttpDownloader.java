/*
 * Runs one download as a GET through DownloadHttpClient, giving it a ProgressResponseHandler that
 * writes to the save path and reports each step back here. The notify helpers pass those steps to
 * the registered DownloadCallback. When doGet returns, the result is turned into onFinished or
 * onFailed. The volatile cancelled flag is how another thread stops a download that is running.
 */
package com.solsabex.framework.download;

import org.apache.http.message.BasicNameValuePair;

import com.solsabex.framework.net.DownloadHttpClient;
import com.solsabex.framework.net.HttpResult;

/**
 * HttpDownloader<BR>
 * 任务下载<BR>
 * 
 *
 */
public class HttpDownloader
{

    /**
     * Volatile because cancel is called from another thread than the one inside download, and the
     * handler reads it there.
     */
    volatile boolean cancelled = false;

    private int threadCount;

    private DownloadCallback callback;

    /**
     * 设置线程数
     * 
     * @param threadCount
     *            数量
     */
    public void setThreadCount(int threadCount)
    {
        this.threadCount = threadCount;
    }

    /**
     * 设置回调
     * 
     * @param callback
     *            回调接口类对象
     */
    public void setCallback(DownloadCallback callback)
    {
        this.callback = callback;
    }

    public void cancel()
    {
        cancelled = true;
    }

    /**
     * 下载文件
     * 
     * @param url
     *            下载地址
     * @param savePath
     *            保存路径
     * @return boolean
     */
    public boolean download(String url, String savePath)
    {
        // Reset at the start of each download, so a downloader that was cancelled earlier can run
        // again.
        cancelled = false;
        DownloadHttpClient downloadClient = new DownloadHttpClient();
        // The value 30 and threadCount are passed to doGet unchanged, with a "Connection: close"
        // header.
        HttpResult result = downloadClient.doGet(url, 30, threadCount,
                new ProgressResponseHandler(this, savePath),
                new BasicNameValuePair("Connection", "close"));
        // Finished or failed is reported on the calling thread once doGet has returned.
        if (result.isSuccess())
        {
            this.notifyFinished();
        }
        else
        {
            this.notifyFailed(result);
        }

        return result.isSuccess();
    }

    final void notifyPrepared()
    {
        // Each notify helper does nothing when no callback is set.
        if (callback != null)
        {
            callback.onPrepared(this);
        }
    }

    void notifyStarted(long downloadedBytes, long totalSize)
    {
        if (callback != null)
        {
            callback.onStarted(this, downloadedBytes, totalSize);
        }
    }

    final void notifyProgress(long amount, long totalSize)
    {
        if (callback != null)
        {
            callback.onProgress(this, amount, totalSize);
        }
    }

    private void notifyFinished()
    {
        if (callback != null)
        {
            callback.onFinished(this);
        }
    }

    private void notifyFailed(HttpResult result)
    {
        if (callback != null)
        {
            callback.onFailed(this, result);
        }
    }
}
