/*
 * Abstract download task that links one stored TaskRecord to one HttpDownloader; subclasses supply
 * the URL, the save path and the priority. run performs the whole download on the calling thread.
 * The downloader reports back through the DownloadCallback methods, and each of them updates the
 * state field, writes it to TaskDao when a DAO is available and passes the event on to the
 * TaskListener. Progress is written to the database only when the whole-number percent changes.
 */
package com.solsabex.framework.download;

import android.text.TextUtils;

import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.download.db.TaskDao;
import com.solsabex.framework.download.db.TaskRecord;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.net.HttpResult;
import com.solsabex.framework.network.NetworkManager;

import java.util.UUID;

/**
 * DownloadTask<BR>
 * 下载任务信息
 * 
 *
 */
public abstract class DownloadTask implements DownloadCallback, Runnable
{

    /**
     * These state codes are stored in TaskRecord.state and written through TaskDao.updateState.
     */
    public final static int STATE_READY = 0;
    public final static int STATE_PREPARED = 1;
    public final static int STATE_STARTED = 2;
    public final static int STATE_WAITING = 3;
    public final static int STATE_DOWNLOADING = 4;
    public final static int STATE_FAILED = 5;
    public final static int STATE_FINISHED = 6;
    /**
     * Error types are sent as the code argument of onStateChanged from onFailed.
     */
    public static int ERROR_TYPE_NETWORK = 1;
    public static int ERROR_TYPE_SERVER = 2;
    public static int ERROR_TYPE_INVALID_URL = 3;

    private TaskDao taskDao;
    private String taskId;
    private HttpDownloader downloader;
    private TaskListener listener;
    private int state = 0;
    private int startPosition;
    private int downloadedBytes;
    private int totalBytes;
    /**
     * Starting at -1 makes the first check count as a change even at 0 percent.
     */
    private int lastNotifiedPercent = -1;
    /**
     * Kept apart from lastNotifiedPercent, so saving to the database and notifying track the
     * percent separately.
     */
    private int lastSavedPercent = -1;

    /**
     * 初始化构造方法
     * 
     * @param taskRecord
     *            数据表实体类对象
     */
    public DownloadTask(TaskRecord taskRecord)
    {
        taskId = taskRecord.taskId;
        // The record's long byte counts are narrowed to int.
        startPosition = (int) taskRecord.downloadedBytes;
        downloadedBytes = (int) taskRecord.downloadedBytes;
        totalBytes = (int) taskRecord.totalBytes;

        // The stored state is kept as it is; DownloadManager overrides it afterwards when it
        // queues the task.
        state = taskRecord.state;
        Logger.debug("DownloadManager", "inited downloaded: " + downloadedBytes);
        taskDao = (TaskDao) ServiceLocator.getInstance().get(TaskDao.class);
        downloader = new HttpDownloader();
    }

    /**
     * 初始化构造方法
     * 
     * @param taskId
     *            任务ID
     */
    public DownloadTask(String taskId)
    {
        this.taskId = taskId;
        taskDao = (TaskDao) ServiceLocator.getInstance().get(TaskDao.class);
        downloader = new HttpDownloader();
    }

    /**
     * 默认构造函数
     */
    public DownloadTask()
    {
        // A random UUID serves as the id of a task that has no record.
        this(UUID.randomUUID().toString());
    }

    /**
     * 设置任务监听器
     * 
     * @param listener
     *            回调接口
     */
    public void setListener(TaskListener listener)
    {
        this.listener = listener;
    }

    public TaskListener getListener()
    {
        return listener;
    }

    /**
     * 获取任务ID
     * 
     * @return String
     */
    public String getId()
    {
        return taskId;
    }

    public void setStartPosition(int startPosition)
    {
        this.startPosition = startPosition;
    }

    /**
     * 获取下载进度
     * 
     * @return int
     */
    public int getStartPosition()
    {
        return startPosition;
    }

    public void setTotalBytes(int total)
    {
        totalBytes = total;
    }

    /**
     * 获取文件总大小
     * 
     * @return int
     */
    public int getTotalBytes()
    {
        return totalBytes;
    }

    /**
     * 获取当前状态
     * 
     * @return int
     */
    public int getState()
    {
        return state;
    }

    /**
     * 设置当前状态
     * 
     * @param state
     *            状态
     */
    public void setState(int state)
    {
        this.state = state;
    }

    public int getDownloadedBytes()
    {
        return downloadedBytes;
    }

    @Override
    public void run()
    {
        // Runs synchronously; DownloadManager.startNext calls this on a new thread.
        startDownload();
    }

    /**
     * 是否取消
     */
    public void cancel()
    {
        if (downloader != null)
        {
            // Sets only the downloader's volatile flag; ProgressResponseHandler sees it at its
            // next step and returns false.
            downloader.cancel();
        }
    }

    /**
     * 开始下载
     */

    private void startDownload()
    {
        // 网络不可用时直接失败
        if (!NetworkManager.getInstance().getNetworkInfo().isAvailable())
        {
            // Each early failure is reported, and state set to FAILED, only when a listener is
            // present; with no listener nothing changes. Code 1 here equals ERROR_TYPE_NETWORK.
            if (listener != null)
            {
                state = STATE_FAILED;
                listener.onStateChanged(this, 1);
            }
        }
        else
        {
            // The start position is passed to setThreadCount, and download then hands it to doGet
            // as the third argument.
            downloader.setThreadCount(this.getStartPosition());
            // The task registers itself as the callback before the download starts, so the
            // downloader's events reach the methods below.
            downloader.setCallback(this);
            String url = getUrl();
            String savePath = getSavePath();
            if (TextUtils.isEmpty(url))
            {

                if (listener != null)
                {
                    state = STATE_FAILED;
                    // Code 3 for an empty URL matches ERROR_TYPE_INVALID_URL; an empty save path
                    // is reported with code 4.
                    listener.onStateChanged(this, 3);
                }
            }
            else if (TextUtils.isEmpty(savePath))
            {

                if (listener != null)
                {
                    state = STATE_FAILED;
                    listener.onStateChanged(this, 4);
                }
            }
            else
            {
                // Blocks until the transfer ends; the outcome arrives through onFinished or
                // onFailed.
                downloader.download(url, savePath);
            }
        }
    }

    @Override
    public void onPrepared(HttpDownloader httpdownloader)
    {
        state = STATE_PREPARED;
        if (taskDao != null)
        {
            taskDao.updateState(taskId, state);
        }
        if (listener != null)
        {
            listener.onReady(this);
        }
    }

    @Override
    public void onStarted(HttpDownloader httpdownloader, long downloadedBytes,
            long totalBytes)
    {
        state = STATE_STARTED;
        if (taskDao != null)
        {
            taskDao.updateState(taskId, state);
        }
        startPosition = (int) downloadedBytes;
        this.downloadedBytes = (int) downloadedBytes;
        Logger.debug("DownloadManager", "started downloaded: " + this.downloadedBytes);
        // A total already known from the record is kept. Otherwise the value from
        // ProgressResponseHandler.begin is used, which is the response content length.
        if (this.totalBytes == 0)
        {
            this.totalBytes = (int) totalBytes;
        }
        if (listener != null)
        {
            listener.onStarted(this, downloadedBytes, this.totalBytes);
        }
        if (taskDao != null)
        {
            taskDao.updateProgress(taskId, downloadedBytes, this.totalBytes);
        }
    }

    @Override
    public void onProgress(HttpDownloader httpdownloader,
            long downloadedBytes, long totalBytes)
    {
        // The DOWNLOADING state is written only on the first progress event after another state,
        // which avoids a database write for every chunk.
        if ((taskDao != null) && (state != STATE_DOWNLOADING))
        {
            taskDao.updateState(taskId, STATE_DOWNLOADING);
        }
        state = STATE_DOWNLOADING;
        startPosition = (int) downloadedBytes;
        this.downloadedBytes = (int) downloadedBytes;
        if (listener != null)
        {
            // Listeners receive the stored totalBytes, not the totalBytes argument.
            listener.onProgress(this, downloadedBytes, this.totalBytes);
            // Progress is written only when the whole percent changes, and only while a listener
            // is set. Example: with a total of 1000, 15 and 19 bytes both give 1 percent, so only
            // the first is saved, and 20 bytes gives 2 percent, which is saved.
            if (taskDao != null && hasSavedPercentChanged())
            {
                taskDao.updateProgress(taskId, downloadedBytes, this.totalBytes);
            }
        }

    }

    @Override
    public void onFinished(HttpDownloader httpdownloader)
    {
        state = STATE_FINISHED;
        if (taskDao != null)
        {
            taskDao.updateState(taskId, state);
        }
        if (listener != null)
        {
            // Code 0 tells the manager's listener that the task ended normally.
            listener.onStateChanged(this, 0);
        }
    }

    @Override
    public void onFailed(HttpDownloader httpdownloader, HttpResult result)
    {
        int errorType = 0;

        if (listener != null)
        {
            // Codes -8, -5, -2 and -1 set WAITING and server type 2, while -7, -6, -4 and -3 set
            // FAILED and network type 1. Any other code leaves the state unchanged and reports 0.
            // With no listener nothing happens at all, including the database write.
            switch (result.errorCode)
            {
            case -8:
            case -5:
            case -2:
            case -1:
                state = STATE_WAITING;
                errorType = ERROR_TYPE_SERVER;
                if (taskDao != null)
                {
                    taskDao.updateState(taskId, state);
                }
                break;
            case -7:
            case -6:
            case -4:
            case -3:
                state = STATE_FAILED;
                errorType = ERROR_TYPE_NETWORK;
                if (taskDao != null)
                {
                    taskDao.updateState(taskId, state);
                }
                break;
            }
            listener.onStateChanged(this, errorType);
        }
    }

    /**
     * 获取下载地址
     * 
     * @return String
     */
    public abstract String getUrl();

    /**
     * 获取保存路径
     * 
     * @return String
     */
    public abstract String getSavePath();

    /**
     * 获取优先权
     * 
     * @return int
     */
    public abstract int getPriority();

    /**
     * 判断进度是否发生变化
     * 
     * @return 是否变化
     */
    public boolean hasProgressChanged()
    {
        boolean hasDownloadProgressChanged = false;
        // Returns false while the total is 0. Example: 250 of 1000 bytes gives 25; a second call
        // at 259 bytes still gives 25 and returns false.
        if (totalBytes != 0)
        {
            // downloaded * 100 is computed in long so large files give a correct percent.
            int newPercent = (int) ((long) downloadedBytes * 100 / totalBytes);
            if (newPercent != lastNotifiedPercent)
            {
                lastNotifiedPercent = newPercent;

                hasDownloadProgressChanged = true;
            }
            else
            {
                hasDownloadProgressChanged = false;
            }
        }

        return hasDownloadProgressChanged;
    }

    /**
     * 判断百分比是否发生变化
     * 
     * @return 是否变化
     */

    private boolean hasSavedPercentChanged()
    {
        boolean hasDownloadProgressChanged = false;

        // Same percent arithmetic as hasProgressChanged, tracked in lastSavedPercent; it returns
        // false while the total is 0.
        if (totalBytes != 0)
        {
            int newPercent = (int) ((long) downloadedBytes * 100 / totalBytes);
            if (newPercent != lastSavedPercent)
            {
                lastSavedPercent = newPercent;
                hasDownloadProgressChanged = true;
            }
        }

        return hasDownloadProgressChanged;
    }

}
