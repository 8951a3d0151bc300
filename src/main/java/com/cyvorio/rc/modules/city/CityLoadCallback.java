package com.cyvorio.rc.modules.city;

import com.cyvorio.rc.base.bean.CityModel;

/**
 * 加载城市回调
 */
public interface CityLoadCallback {
    /**
     * 开始加载城市
     */
    public void onLoadStart();

    /**
     * 完成城市加载
     */
    public void onLoadFinished(CityModel cityModel);
}
