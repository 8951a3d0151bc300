package com.cyvorio.rc.modules.classgroup;

import android.widget.AbsListView;

/**
 * Enables the swipe-refresh layout only while the list sits at its very top, so a downward drag
 * mid-list scrolls instead of refreshing.
 */
class SwipeEnableScrollListener implements AbsListView.OnScrollListener {
	SwipeEnableScrollListener(BlockadeFragment blockadeFragment) {
        fragment = blockadeFragment;
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Defaults to disabled, so an empty or absent list never allows pull-to-refresh.
		boolean enable = false;
		if(fragment.listView != null && fragment.listView  .getChildCount() > 0){
			//check if the first item of the list is visible
			boolean firstItemVisible = fragment.listView .getFirstVisiblePosition() == 0;
			//check if the top of the first item is the visible
            boolean topOfFirstItemVisible = fragment.listView .getChildAt(0).getTop() == 0;
			
            //enabling or disabling the refresh layout
            enable = firstItemVisible && topOfFirstItemVisible;
		}
		
		// Runs on every scroll callback, so the enabled state always tracks the latest scroll
		// position.
		fragment.swipeLayout.setEnabled(enable); 
	}
	
	final BlockadeFragment fragment;
}
