/*
 * Holds the context, the loaded city tree and the callback that CityLoadTask reads and writes. Set
 * the callback before load so onLoadStart is delivered.
 */
package com.cyvorio.rc.modules.city;

import android.content.Context;

import com.cyvorio.rc.base.bean.CityModel;

/**
 * 加载配置的城市
 */
public class CityLoader {

    Context context;
    CityModel cityModel;

    CityLoadCallback callback;

    public CityLoader(Context context) {
        this.context = context;
    }

    public void setCallback(CityLoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        new CityLoadTask(this).execute();
    }
}
