/*
 * Scroll-end listener that asks its ListFragment for the next page, but only when the network is
 * available and more data is expected.
 */
package com.solsabex.framework.app.actionsheet;

import com.solsabex.framework.app.widget.OnScrollEndListener;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.network.NetworkManager;

class LoadMoreListener implements OnScrollEndListener {
    
    final ListFragment owner;
    
    LoadMoreListener(ListFragment listFragment) {
        super();
        
        owner = listFragment;
    }

    @Override
    public void onScrollEnd() {
        // With no network, reaching the end is ignored silently and the loading-more state stays
        // as it was.
        if (NetworkManager.getInstance().getNetworkState().isAvailable()) {
            if (owner.getMoreAvailable()) {
                owner.listView.setLoadingMore(true);
                owner.loadNextPage();
            } else {
                Logger.debug("ListFragment", "At the end of the listView");
            }
        }
    }

}
