/*
 * Rebuilds CityModel instances from a Parcel for the Android parcel framework; both overridden
 * methods forward to typed helpers.
 */
package com.cyvorio.rc.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市实体Creator
 * 
 */
final class CityModelCreator implements Parcelable.Creator {

    /**
     * 反序列化对象
     *
     * @param in 序列化结果
     *
     * @return 城市实体
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return createCityModel(in);
    }

    public CityModel createCityModel(Parcel in) {
        return new CityModel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newCityModelArray(size);
    }

    /**
     * Returns a CityModel[] so callers of newArray get a correctly typed array whose slots are all
     * null.
     */
    public CityModel[] newCityModelArray(int size) {
        return new CityModel[size];
    }

}
