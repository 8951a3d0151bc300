package com.solsabex.framework.app.actionsheet;

import android.view.View;

/**
 * Reports the panel closed with a null panel when the exit animation ends.
 */
class ClearViewListener implements com.b.a.b_2 {

    final PeriodicFragment owner;

    ClearViewListener(PeriodicFragment fragment) {
        super();

        owner = fragment;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
    }

    @Override
    public void b(com.b.a.a_2 animator) {
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        owner.onPanelClosed((View) null);
    }

    @Override
    public void d(com.b.a.a_2 animator) {
    }
}
