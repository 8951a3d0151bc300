package com.cyvorio.rc.modules.dialog;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.PinyinIndexModel;

/**
 * Callbacks for the two kinds of selection in the city picker.
 */
public interface CityPickListener {

    /**
     * 当选择了一个拼音时
     * @param pim 选择的拼音
     */
    public void onPinyinSelected(PinyinIndexModel pim);

    /**
     * 当选择了一个省份/城市
     * @param cm 选择的城市
     */
    public void onCitySelected(CityModel cm);
}
