/*
 * Click listener that closes its action sheet through finish(); setCancelable puts it on the
 * backdrop.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

    final ActionSheet host;

    DismissClickListener(ActionSheet actionsheet) {
        host = actionsheet;
    }

    @Override
    public void onClick(View view) {
        host.finish();
    }
}
