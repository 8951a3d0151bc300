/*
 * Handles the promotion dialog's only wired button, which just closes the dialog; other ids are
 * ignored.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class PromoteCaptainClickListener implements View.OnClickListener {

    final PromoteCaptainDialog dialog;

    PromoteCaptainClickListener(PromoteCaptainDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receive_atonce_btn:
                dialog.dismiss();
                break;
        }
    }
}
