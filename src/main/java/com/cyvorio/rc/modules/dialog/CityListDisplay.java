/*
 * Keeps exactly one of the city dialog's three views visible: the list, the loading indicator or
 * the empty placeholder. It switches them as the loader reports start and finish. On finish it
 * fills the adapter from the children of the preset city when one was given, otherwise from the
 * loaded result.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.ListView;

import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.modules.city.CityAdapter;
import com.cyvorio.rc.modules.city.CityLoadCallback;

final class CityListDisplay implements CityLoadCallback {
    final ListView listView;
    final View loadingView;
    final View emptyView;
    final CityModel city;
    final CityAdapter adapter;

    CityListDisplay(ListView schoolList, View process, View empty, CityModel city, CityAdapter adapter) {
        this.listView = schoolList;
        this.loadingView = process;
        this.emptyView = empty;
        this.city = city;
        this.adapter = adapter;
    }

    @Override
    public void onLoadStart() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished(CityModel second) {
        // A preset city always wins, so when one was passed the loaded result is ignored entirely.
        CityModel data = city != null ? city : second;
        if (!(data == null || data.getChildren() == null)) {
            if (data.getChildren().size() > 0) {
                adapter.setItems(data.getChildren());
                listView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                return;
            }
        }
        // Reached for null data, null children or zero children; each of these shows the empty
        // placeholder.
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
