/*
 * Callback that receives a CityModel together with a PinyinIndexModel in one call.
 */
package com.cyvorio.rc.modules.dialog;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.PinyinIndexModel;

public interface CityPinyinCallback {
    public void onCityPinyinSelected(CityModel cityModel, PinyinIndexModel pinyinIndexModel);
}
