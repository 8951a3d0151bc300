/*
 * Binds one CityModel to a view's click and forwards it to CityPickListener.onCitySelected. Use
 * one listener per row so each click reports its own city.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;

import com.cyvorio.rc.base.bean.CityModel;

final class CityClickListener implements View.OnClickListener{
    final CityPickListener listener;
    final CityModel city;

    CityClickListener(CityPickListener listener, CityModel city) {
        this.listener = listener;
        this.city = city;
    }

    @Override
    public void onClick(View v) {
        listener.onCitySelected(city);
    }
}
