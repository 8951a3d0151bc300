/*
 * Lets the user drill down through region levels in one list. A tap on a region that has children
 * swaps the list to those children and shows the region's name in the header. A tap on a region
 * with no children reports it to the callback as the final pick.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.modules.city.CityAdapter;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityAdapter adapter;
    final TextView header;
    final CityCallback cityPicker;

    CityItemClickListener(CityAdapter cityAdapter, TextView header, CityCallback cityPicker) {
        this.adapter = cityAdapter;
        this.header = header;
        this.cityPicker = cityPicker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityModel cityInfo = (CityModel) parent.getItemAtPosition(position);
        // A null item, null children or an empty child list all count as a final pick, so
        // onCitySelected can receive null.
        if (cityInfo == null || cityInfo.getChildren() == null || cityInfo.getChildren().size() <= 0) {
            cityPicker.onCitySelected(cityInfo);
            return;
        }
        // The tapped region is recorded on the adapter before its children replace the list
        // contents.
        adapter.setSelectedCity(cityInfo);
        adapter.setItems(cityInfo.getChildren());
        header.setVisibility(View.VISIBLE);
        header.setText(cityInfo.getName());
    }
}
