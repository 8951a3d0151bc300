/*
 * Swipe-to-refresh handler. It reads the locally cached home classes through the service locator
 * and picks between a full load and an update of the class info.
 */
package com.cyvorio.rc.modules.classgroup;

import java.util.List;

import android.support.v4.widget.SwipeRefreshLayout;

import com.solsabex.framework.service.ServiceLocator;
import com.cyvorio.rc.base.database.tables.HomeClassDao;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ClassGroupFragment owner;

    PullRefreshListener(ClassGroupFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onRefresh() {
        HomeClassDao homeClassDao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
        List list = homeClassDao.queryAll();
        // With no cached rows, a null or empty list, it calls loadData(1, 1). Otherwise it calls
        // updateClassInfo(true).
        if (list == null || list.isEmpty()) {
            owner.loadData(1, 1);
        } else {
            owner.updateClassInfo(true);
        }
    }
}
