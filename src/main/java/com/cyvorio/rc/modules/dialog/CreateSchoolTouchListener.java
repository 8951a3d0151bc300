/*
 * Reports every touch on the create-school dialog's window to the callback as a pick with a null
 * city and a null model.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.MotionEvent;
import android.view.View;

final class CreateSchoolTouchListener implements View.OnTouchListener {
    final CityPinyinCallback createListener;

    CreateSchoolTouchListener(CityPinyinCallback createListener) {
        this.createListener = createListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs for each touch event that reaches the view, so one gesture can trigger several
        // null callbacks.
        createListener.onCityPinyinSelected(null, null);

        //ignore the touch event
        return false;
    }
}
