/*
 * Pulling the list down reloads it with loadDefaultData(1), the same call used for the first load.
 */
package com.cyvorio.rc.modules.classfight;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ClassPkListFragment fragment;

    PullRefreshListener(ClassPkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadDefaultData(1);
    }
}
