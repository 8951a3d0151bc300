package com.solsabex.framework.app.actionsheet;

import android.support.v4.widget.bc;

class RefreshListener implements bc {
    
    final ListFragment owner;
    
    RefreshListener(ListFragment listFragment) {
        super();
        
        owner = listFragment;
    }
    
    @Override
    public void a() {
        // Clears the footer loading state so it cannot overlap the refresh.
        owner.listView.setLoadingMore(false);
        owner.loadFirstPage();
    }
}
