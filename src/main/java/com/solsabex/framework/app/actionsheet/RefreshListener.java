/*
 * Pull-to-refresh listener that clears the list's loading-more state and reloads the first page of
 * its ListFragment, which also turns load-more back on.
 */
package com.solsabex.framework.app.actionsheet;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    final ListFragment owner;
    
    RefreshListener(ListFragment listFragment) {
        super();
        
        owner = listFragment;
    }
    
    @Override
    public void onRefresh() {
        owner.listView.setLoadingMore(false);
        owner.loadFirstPage();
    }
}
