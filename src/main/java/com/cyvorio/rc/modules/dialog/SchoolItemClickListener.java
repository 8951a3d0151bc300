/*
 * Forwards the tapped school row to the picker callback.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.PinyinIndexModel;

final class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final CityPickListener schoolPicker;

    SchoolItemClickListener(CityPickListener schoolPicker) {
        this.schoolPicker = schoolPicker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is a PinyinIndexModel; any other type throws
        // ClassCastException.
        PinyinIndexModel model = (PinyinIndexModel) parent.getItemAtPosition(position);
        schoolPicker.onPinyinSelected(model);
    }
}
