/*
 * Routes the two buttons of the hint dialog: each button closes the dialog and then reports the
 * choice to the dialog's optional listener, 0 for the wait button and 1 for the at-once button.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class DidNotOpenClickListener implements View.OnClickListener {

    final DidNotOpenDialog dialog;

    DidNotOpenClickListener(DidNotOpenDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wait_amont_btn:
                dialog.dismiss();
                if (null != dialog.listener) {
                    dialog.listener.onSelect(0);
                }
                break;
            case R.id.at_once_btn:
                dialog.dismiss();
                if (null != dialog.listener) {
                    dialog.listener.onSelect(1);
                }
                break;
        }
    }
}
