/*
 * Response handler that stores the download with RandomAccessFileResponseHandler and reports each
 * step through its HttpDownloader. Each overridden step first checks downloader.cancelled and
 * returns false without calling the parent when it is set. open reports prepared, begin reports
 * started, and write reports the growing byte count.
 */
package com.solsabex.framework.download;

import com.solsabex.framework.net.handler.RandomAccessFileResponseHandler;

/**
 * ProgressResponseHandler<BR>
 * 进度实时监听响应事件
 * 
 *
 */
class ProgressResponseHandler extends RandomAccessFileResponseHandler
{

    /** 下载对象 */
    final HttpDownloader downloader;

    /** 已下载字节 */
    private long bytesDone = 0;

    /** 总字节 */
    private long totalLength = 0;

    /**
     * 构造函数
     * 
     * @param downloader
     * @param savePath
     */
    ProgressResponseHandler(HttpDownloader downloader, String savePath)
    {
        super(savePath);
        this.downloader = downloader;
    }

    @Override
    public boolean begin(long downloadedBytes, long contentLength)
    {
        if (downloader.cancelled)
        {
            return false;
        }
        bytesDone = downloadedBytes;
        // The total counts bytes already on disk plus the remaining content. Example: 400 bytes
        // resumed plus a content length of 600 gives 1000.
        totalLength = downloadedBytes + contentLength;
        // Listeners get the content length here, not the combined totalLength.
        downloader.notifyStarted(downloadedBytes, contentLength);
        return super.begin(downloadedBytes, contentLength);
    }

    @Override
    public boolean write(byte[] buffer, int start, int end)
    {
        if (downloader.cancelled)
        {
            return false;
        }
        // Example: from 400, a chunk with start 0 and end 8192 moves bytesDone to 8592.
        bytesDone += (end - start);

        // 通知当前进度
        downloader.notifyProgress(bytesDone, totalLength);
        return super.write(buffer, start, end);
    }

    @Override
    public boolean finish()
    {
        return downloader.cancelled ? false : super.finish();
    }

    @Override
    public boolean open(String savePath)
    {
        if (downloader.cancelled)
        {
            return false;
        }
        // Prepared is reported before the parent opens the file.
        downloader.notifyPrepared();
        return super.open(savePath);
    }

    @Override
    public boolean complete()
    {
        return downloader.cancelled ? false : super.complete();
    }
}
