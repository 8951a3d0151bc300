/*
 * Reloads PkRankFragment's rank list with request id 2 when its "others" view is tapped.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PkRankFragment owner;

    RefreshClickListener(PkRankFragment pkRankFragment) {
        owner = pkRankFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadDefaultData(2, new Object[0]);
    }
}
