package com.solsabex.framework.app.actionsheet;

/**
 * Starts ticking when the enter animation ends, then calls onStartDone.
 */
class PeriodicStartListener implements com.b.a.b_2 {

    final PeriodicFragment owner;

    PeriodicStartListener(PeriodicFragment fragment) {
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
        owner.startTicking();
        owner.onStartDone();
    }

    @Override
    public void d(com.b.a.a_2 animator) {
    }
}
