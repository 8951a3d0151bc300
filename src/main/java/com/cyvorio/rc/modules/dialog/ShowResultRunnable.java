/*
 * Runs on the UI thread with a fetched ranking. On success it replaces the adapter's items with
 * the rank list; otherwise it looks up an error hint by error code and shows it as a toast using
 * the click listener's context.
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.base.bean.PkRankResult;

class ShowResultRunnable implements Runnable {
    final FetchResultRunnable fetcher;
    final PkRankResult result;

    ShowResultRunnable(FetchResultRunnable fetcher, PkRankResult result) {
        this.fetcher = fetcher;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.isAvailable()) {
            fetcher.parent.adapter.setItems(result.rankList);
        } else {
            // Concatenating with an empty string turns the numeric error code into the String key
            // the lookup expects, so code 5 becomes "5".
            String errorStr = ErrorManager.getInstance().getErrorHint("" + result.getErrorCode(), null);
            ToastUtils.showToast(fetcher.parent.context, errorStr);
        }
    }
}
