/*
 * On click, starts a new thread running FetchResultRunnable, which reads keyword, adapter and
 * context from this listener.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.Context;
import android.view.View;

import com.cyvorio.rc.modules.blockade.a.PkAdapter;

final class ThroughResultClickListener implements View.OnClickListener {
    final String keyword;
    final PkAdapter adapter;
    final Context context;

    ThroughResultClickListener(String keyword, PkAdapter adapter, Context context) {
        this.keyword = keyword;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Each click starts its own thread, so repeated clicks run fetches in parallel and the
        // list shows whichever result is posted last.
        new Thread(new FetchResultRunnable(this)).start();
    }
}
