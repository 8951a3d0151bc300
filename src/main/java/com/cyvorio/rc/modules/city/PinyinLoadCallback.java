package com.cyvorio.rc.modules.city;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载拼音索引回调
 */
public interface PinyinLoadCallback {
    /**
     * 开始加载
     */
    public void onPinyinLoadStart();

    /**
     * 完成加载
     */
    public void onPinyinLoaded(List pinyinItems, ArrayList indexPositions);
}
