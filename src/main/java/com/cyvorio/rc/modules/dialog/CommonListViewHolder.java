/*
 * Caches the icon, title, description and divider views of one CommonListAdapter row so recycled
 * rows skip findViewById lookups.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommonListViewHolder {

    final CommonListAdapter adapter;
    public ImageView iconView;
    public TextView titleText;
    public TextView descText;
    public View dividerView;

    CommonListViewHolder(CommonListAdapter adapter) {
        this.adapter = adapter;
    }
}
