/*
 * Holds the RequestFragment it serves; RequestFragment forwards visibility changes to
 * onVisibilityChanged, which does nothing here.
 */
package com.solsabex.framework.app.actionsheet;

/**
 * 页面的辅助类，由HostActivity.createPresenter为每个页面创建。
 */
public class Presenter {

    private RequestFragment fragment;

    public Presenter(RequestFragment fragment) {
        this.fragment = fragment;
    }

    public RequestFragment getFragment() {
        return fragment;
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
