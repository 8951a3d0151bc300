package com.cyvorio.rc.modules.homework2;

import android.widget.ImageView;

import com.solsabex.framework.utils.UiThreadHandler;

class FadeAnimListener implements com.b.a.b_2 {
    final PkPlayFragment host;
    final ImageView view;

    FadeAnimListener(PkPlayFragment host, ImageView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void a(com.b.a.a_2 animator) {

    }

    @Override
    public void b(com.b.a.a_2 animator) {
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        // Two seconds after the grow animation ends, the icon is hidden.
        UiThreadHandler.postDelayed(new HideViewTask(this), 2000);
    }

    @Override
    public void d(com.b.a.a_2 animator) {
        // Two seconds after this other callback, the icon is hidden the same way.
        UiThreadHandler.postDelayed(new HideViewLaterTask(this), 2000);
    }
}
