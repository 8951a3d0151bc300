/*
 * Click listener that reports a tap to the ActionSheet's item listener as a click on position 0,
 * and does nothing when no item listener is set.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	
    final ActionSheet owner;
    
    ExpandClickListener(ActionSheet actionsheet) {
        super();
        
        owner = actionsheet;
    }

    @Override
    public void onClick(View v) {
        // 跳转到第一项
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(owner, 0);
        }
    }

}
