/*
 * Reports every touch delivered to the school dialog's window as a null pick to the callback, and
 * lets the event continue.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.cyvorio.rc.base.bean.PinyinIndexModel;

final class SchoolTouchDismissListener implements View.OnTouchListener {
    final CityPickListener schoolPicker;

    SchoolTouchDismissListener(CityPickListener schoolPicker) {
        this.schoolPicker = schoolPicker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast gives the null argument the PinyinIndexModel type. A gesture can trigger this
        // several times, once per event delivered.
        schoolPicker.onPinyinSelected((PinyinIndexModel) null);
        //ignore the touch event
        return false;
    }
}
