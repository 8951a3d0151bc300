package com.cyvorio.rc.modules.blockade;

import android.view.View;

class CostCardClickListener implements View.OnClickListener {

    final PowerInfoFragment outer;

    CostCardClickListener(PowerInfoFragment father) {
        outer = father;
    }

    @Override
    public void onClick(View view) {
        // Starts action 2, which runs the use-one-power-card request in PowerInfoFragment.onProcess.
        outer.loadDefaultData(2, new Object[0]);
    }

}
