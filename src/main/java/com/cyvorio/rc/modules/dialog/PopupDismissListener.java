/*
 * Dismisses the popup window when the attached view is clicked; createPopupWindow attaches it to
 * the popup's root layout.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
