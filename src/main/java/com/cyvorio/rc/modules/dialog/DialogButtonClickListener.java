/*
 * Maps clicks on the common dialog's confirm and cancel buttons to indexes 0 and 1 on the
 * callback, passing the dialog along; any other view id is ignored.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.View;

import com.knwbox.rc.stuent.pk.R;

final class DialogButtonClickListener implements View.OnClickListener {
    final DialogButtonCallback resultListener;
    final Dialog dialog;

    DialogButtonClickListener(DialogButtonCallback resultListener, Dialog dialog) {
        this.resultListener = resultListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With a null callback or dialog, the click does nothing, so a button shown without a
        // callback does not close the dialog.
        if (resultListener != null && dialog != null) {
            try {
                switch (v.getId()) {
                    case R.id.dialog_common_confirm:
                        resultListener.onButtonClick(dialog, 0);
                        break;
                    case R.id.dialog_common_cancel:
                        resultListener.onButtonClick(dialog, 1);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
