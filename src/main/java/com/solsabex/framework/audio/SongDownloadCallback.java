/*
 * Writes an HTTP song download into the song's local file and keeps the owning
 * SongDownloadThread's byte counters current. begin() records the resume offset and total size,
 * recreates the file at full length, opens it at the offset and marks the player's download as
 * ready. Each write() appends bytes, grows the downloaded count and notifies the player, and
 * complete() closes the file.
 */
package com.solsabex.framework.audio;

import java.io.IOException;
import java.io.RandomAccessFile;

import com.solsabex.framework.net.handler.CancelableResponseHandler;
import com.solsabex.framework.utils.FileUtils;

/**
 * @ClassName: SongDownloadCallback
 * @Description: 歌曲下载回调
 */
class SongDownloadCallback extends CancelableResponseHandler {
    final SongDownloadThread task;
    private RandomAccessFile file = null;

    SongDownloadCallback(SongDownloadThread task) {
        this.task = task;
    }

    @Override
    public boolean open(String saveName) {
        return true;
    }

    @Override
    public boolean begin(long downloaded, long totalLength) {
        this.task.downloaded = downloaded;
        this.task.totalLength = totalLength;
        try {
            if (this.task.song.getFile().exists()) {
                this.task.song.getFile().delete();
            }
            FileUtils.createFileWithSize(this.task.song.getFile().getAbsolutePath(), totalLength);
            this.file = new RandomAccessFile(this.task.song.getFile(), "rw");
            // Seeking to the resume offset makes the transfer continue after the bytes already
            // counted instead of at byte 0.
            this.file.seek(downloaded);
            // downloadReady is set only after the file is created, opened and positioned.
            this.task.player.downloadReady = true;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean write(byte[] data, int start, int end) {
        // Until begin() has opened the file, incoming data is dropped but the method still reports
        // success.
        if (this.file != null) {
            try {
                this.file.write(data, start, end);
                SongDownloadThread songDownloadThread = this.task;
                songDownloadThread.downloaded += (long) end;
                this.task.player.notifyDownloadProgress();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean complete() {
        try {
            if (this.file != null) {
                this.file.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public void close(int state) {
    }
}
