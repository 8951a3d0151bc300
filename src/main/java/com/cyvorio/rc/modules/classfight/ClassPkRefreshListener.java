/*
 * Swipe-to-refresh listener that reloads the owning detail fragment by calling loadData(2).
 */
package com.cyvorio.rc.modules.classfight;

import android.support.v4.widget.SwipeRefreshLayout;

/* refresh */
class ClassPkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ClassPkDetailFragment owner;

    ClassPkRefreshListener(ClassPkDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadData(2);
    }
}
