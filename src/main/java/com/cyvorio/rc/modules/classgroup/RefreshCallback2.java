package com.cyvorio.rc.modules.classgroup;

/**
 * Pull-to-refresh callback that reloads the fragment's default data.
 */
class RefreshCallback2 implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	@Override
	public void onRefresh() {
		// Load type 1 is passed through to loadDefaultData unchanged.
		fragment.loadDefaultData(1);
	}
	RefreshCallback2(BlockadeFragment blockadeFragment) {
        fragment = blockadeFragment;
    }
	final BlockadeFragment fragment;
}
