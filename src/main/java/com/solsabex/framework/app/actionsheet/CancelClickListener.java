/*
 * Forwards a cancel-button tap to the sheet's item listener as index 1; it does not close the
 * sheet itself.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final ActionSheet host;

    CancelClickListener(ActionSheet actionsheet) {
        host = actionsheet;
    }

    @Override
    public void onClick(View view) {
        if (host.itemClickListener != null)
            host.itemClickListener.onItemClick(host, 1);
    }
}
