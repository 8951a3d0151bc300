/*
 * Adapter that shows each CityModel item's name in a list row, reusing recycled rows through a
 * CityViewHolder kept in the view tag. It also stores a selected city, which only the accessors
 * use; getView never reads it.
 */
package com.cyvorio.rc.modules.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.rc.base.bean.CityModel;
import com.knwbox.rc.stuent.pk.R;

/**
 * 城市选择适配器
 */
public class CityAdapter extends ListAdapter2 {

    private CityModel selectedCity;

    public CityAdapter(Context context) {
        super(context);
    }

    /**
     * 设置当前选择的城市
     */
    public void setSelectedCity(CityModel selectedCity) {
        this.selectedCity = selectedCity;
    }

    /**
     * 返回当前选择的城市
     */
    public CityModel getSelectedCity() {
        return selectedCity;
    }

    @Override
    public View getView(int index, View view, ViewGroup group) {
        CityViewHolder viewHolder = null;
        if (view == null) {
            // The row is inflated without a parent. The holder caches the name view so recycled
            // rows skip findViewById.
            view = View.inflate(context, R.layout.dialog_choose_city_item, null);
            viewHolder = new CityViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.choose_city_item_txt);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) view.getTag();
        }
        // Items must be CityModel; any other item type throws ClassCastException here.
        CityModel city = (CityModel) getItem(index);
        viewHolder.nameView.setText(city.getName());
        return view;
    }
}
