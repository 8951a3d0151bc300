package com.cyvorio.rc.modules.classinfo.invite;

import android.view.View;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Removes the temporary view from the root layout when the animation ends.
 */
class ViewRemoveAnimatorListener implements b_2 {
    final View view;
    final InvitePresenter owner;
    ViewRemoveAnimatorListener(final InvitePresenter owner, final View view) {
        this.owner=owner;
        this.view=view;
    }

    @Override
    public void a(a_2 animator) {

    }

    @Override
    public void c(a_2 animator) {
        owner.getFragment().getRootLayout().removeView(view);
    }

    @Override
    public void d(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {

    }
}
