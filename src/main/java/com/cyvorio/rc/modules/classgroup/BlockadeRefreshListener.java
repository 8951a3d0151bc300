/*
 * Pull-to-refresh handler that reloads the BlockadeFragment it was built with by calling
 * loadDefaultData(1).
 */
package com.cyvorio.rc.modules.classgroup;

class BlockadeRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	@Override
	public void onRefresh() {
		fragment.loadDefaultData(1);
	}
	BlockadeRefreshListener(BlockadeFragment blockadeFragment) {
        fragment = blockadeFragment;
    }
	final BlockadeFragment fragment;
}
