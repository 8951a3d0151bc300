package com.cyvorio.rc.modules.login;

import com.solsabex.framework.utils.ThreadUtils;
import com.cyvorio.rc.widgets.BoundsListener;

class KeyboardVisibilityListener implements BoundsListener {

    final LoginFragment fragment;
    KeyboardVisibilityListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        if (top < bottom) {
            ThreadUtils.post(new HideRegistButtonTask(this));
        } else {
            ThreadUtils.post(new ShowRegistButtonTask(this));
        }
    }

}
