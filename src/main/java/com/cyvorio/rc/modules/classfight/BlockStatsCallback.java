/*
 * Lets ClassPkListFragment report the loaded fight stats to its host after each successful load.
 */
package com.cyvorio.rc.modules.classfight;

import com.cyvorio.rc.base.bean.PkListInfo;

public interface BlockStatsCallback {
    void onStatsUpdated(PkListInfo pkListInfo);
}
