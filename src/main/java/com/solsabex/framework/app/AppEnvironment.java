/*
 * Lazily created singleton that reports the app storage directory by asking FrameworkConfig, with
 * the application context, on every call.
 */
package com.solsabex.framework.app;

import com.solsabex.framework.config.FrameworkConfig;
import com.solsabex.framework.utils.BaseApp;

import java.io.File;

/**
 * 应用运行环境：存储目录为应用启动时FrameworkConfig.setRootDir设置的目录
 */
public class AppEnvironment {

    private static AppEnvironment instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    public File getStorageDir() {
        return FrameworkConfig.with(BaseApp.getAppContext()).getRootDir();
    }
}
