/*
 * Click listener that dismisses its ActionSheet on any tap, whichever view was clicked.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    
    final ActionSheet owner;
    
    CloseClickListener(ActionSheet actionsheet) {
        super();
        
        owner = actionsheet;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

}
