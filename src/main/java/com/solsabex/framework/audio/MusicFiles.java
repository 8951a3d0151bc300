package com.solsabex.framework.audio;

import java.io.File;

import com.solsabex.framework.app.AppEnvironment;
import com.solsabex.framework.utils.FileUtils;

/**
 * @ClassName: MusicFiles
 * @Description: 音乐模块文件目录
 */
public class MusicFiles {
    /**
     * description: 获取音乐相关文件缓存目录
     *
     * @return File 缓存目录
     */
    public static File getMusicDir() {
        // Returns the "music" subdirectory of the app storage dir, created through FileUtils if it
        // is missing.
        return FileUtils.ensureDirectory(AppEnvironment.getInstance().getStorageDir(), "music");
    }
}
