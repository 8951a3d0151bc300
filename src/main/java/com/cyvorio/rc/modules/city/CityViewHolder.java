/*
 * Caches the name TextView of one city row so recycled rows skip lookups.
 */
package com.cyvorio.rc.modules.city;

import android.widget.TextView;

class CityViewHolder {

    final CityAdapter adapter;
    public TextView nameView;

    CityViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}
