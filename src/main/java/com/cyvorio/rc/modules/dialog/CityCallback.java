/*
 * Receives a chosen CityModel through its single method.
 */
package com.cyvorio.rc.modules.dialog;

import com.cyvorio.rc.base.bean.CityModel;

public interface CityCallback {
    public void onCitySelected(CityModel cityModel);
}
