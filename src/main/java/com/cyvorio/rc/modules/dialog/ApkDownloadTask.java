/*
 * Downloads a file in the background to the given path, reporting progress to an optional listener
 * and opening the system package installer on success. setListener must be called before
 * execute(url, path): onStart runs before the download, progress arrives through publishProgress,
 * and onPostExecute reports either finish or error.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.solsabex.framework.net.download.DownloadTask;
import com.solsabex.framework.net.download.MultiFileDownloader;
import com.solsabex.framework.utils.BaseApp;

import java.io.File;

/**
 * 下载新版本 APK：execute(url, path)，进度按百分比交给 LoadStateListener，完成后打开安装界面
 */
public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean> {

    private LoadStateListener listener;

    private String path;

    public void setListener(LoadStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Kept for onPostExecute, which needs the path to build the install intent.
        path = params[1];
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The downloader reports through a DownloadProgressListener built around this task; its
        // boolean result becomes the onPostExecute argument.
        return new MultiFileDownloader().download(new DownloadProgressListener(this), new DownloadTask(params[0], path, 1f));
    }

    void publishProgress(int progress) {
        // Wrapping the value in an array makes this call resolve to the protected varargs
        // AsyncTask method rather than to this overload.
        publishProgress(new Integer[]{progress});
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A null result counts as failure.
        if (result != null && result) {
            if (listener != null) {
                listener.onFinish();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles the install intent, the exception is ignored and onFinish has
            // already run.
            try {
                BaseApp.getAppContext().startActivity(intent);
            } catch (Exception e) {
            }
        } else if (listener != null) {
            listener.onError();
        }
    }
}
