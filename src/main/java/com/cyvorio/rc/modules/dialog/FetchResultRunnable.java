/*
 * Runs off the UI thread. It builds the section PK URL from the click listener's keyword, fetches
 * it with HttpProvider into a PkRankResult, and posts that result to the UI thread, where
 * ShowResultRunnable checks whether it succeeded.
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.utils.ApiUrls;

class FetchResultRunnable implements Runnable {
    final ThroughResultClickListener parent;

    FetchResultRunnable(ThroughResultClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String url = ApiUrls.getSectionPkUrl(parent.keyword, null);
        PkRankResult result = (PkRankResult) new HttpProvider().get(url, new PkRankResult(), -1L);
        UiThreadHandler.post(new ShowResultRunnable(this, result));
    }
}
