package com.cyvorio.rc.modules.download;

import com.solsabex.framework.download.HttpDownloader;
import com.solsabex.framework.download.TaskListener;
import com.solsabex.framework.download.db.TaskRecord;
import com.solsabex.framework.download.task.BaseDownloadTask;
import com.solsabex.framework.net.HttpResult;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.cartoon.download.CartoonPackLoader;

import java.io.File;

public class FileDownloadTask extends BaseDownloadTask {
    private String resourceName;
    private String downloadUrl;

    /**
     * Builds a task from a stored record, copying the resource name and URL onto the new task so
     * the getters return the record's values.
     */
    public static FileDownloadTask fromParams(TaskRecord taskRecord) {
        FileDownloadTask task = new FileDownloadTask(taskRecord);
        task.resourceName = taskRecord.resourceName;
        task.downloadUrl = taskRecord.url;
        return task;
    }


    public FileDownloadTask(TaskRecord record) {
        super(record);
    }

    @Override
    public String getResourceName() {
        return resourceName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int getProgress() {
        return super.getProgress();
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Once the package is downloaded, marks the task with status 7 (unpacking) and tells the
     * listener through a progress call before the blocking load, then hands off to the base
     * onFinished, which sets status 6. A package that does not unpack fails the task as an io
     * error (-4) instead.
     */
    @Override
    public void onFinished(HttpDownloader downloader) {
        setStatus(7);
        TaskListener callback = getCallback();
        if (callback != null) {
            callback.onProgress(this, getDownloadedBytes(), getTotalBytes());
        }
        CartoonPackLoader loader = new CartoonPackLoader();
        loader.reset();
        // The target path is the file name under the cartoon storage directory; the loader
        // receives it as an absolute path.
        File cartoonDir = new File(StorageDirs.getCartoonDir(), getFileName());
        File file = loader.loadCartoon(getSavePath(), cartoonDir.getAbsolutePath());
        if (file == null || !file.exists()) {
            HttpResult result = new HttpResult();
            result.errorCode = -4;
            onFailed(downloader, result);
            return;
        }
        super.onFinished(downloader);
    }

}
