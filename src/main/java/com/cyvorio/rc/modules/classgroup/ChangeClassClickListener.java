/*
 * Click handler for the class-switch control: it logs an analytics event, then asks
 * ClassGroupFragment to open its class popup anchored on the clicked view.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class ChangeClassClickListener implements View.OnClickListener {
    final ClassGroupFragment owner;

    ChangeClassClickListener(ClassGroupFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.trackEvent("b_class_ChangeClass");
        owner.showClassPopup(view);
    }
}
