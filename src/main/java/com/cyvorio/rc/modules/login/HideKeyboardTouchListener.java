/*
 * Touch listener for the login layout that hides the soft keyboard on any touch.
 */
package com.cyvorio.rc.modules.login;

import android.view.MotionEvent;
import android.view.View;

import com.cyvorio.base.utils.DensityUtil;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final LoginFragment fragment;

    HideKeyboardTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DensityUtil.hideSoftInput(fragment.getActivity());
        // Returns true, which consumes the touch so it goes no further.
        return true;
    }

}
