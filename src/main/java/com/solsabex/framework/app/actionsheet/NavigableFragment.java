/*
 * Sliding-pane fragment that knows its HostActivity and the fragment it was opened from.
 * navigateTo links a child to the same host, with this fragment as its parent, and asks the host
 * to show it. Closing the panel removes this fragment from the host. When no host was attached,
 * the activity is used as host if it is a HostActivity.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

import com.solsabex.framework.app.HostActivity;

public class NavigableFragment extends SlidingPaneFragment {
    private HostActivity host;
    private NavigableFragment parent;

    public NavigableFragment attach(HostActivity activity, NavigableFragment parent) {
        this.host = activity;
        this.parent = parent;

        return this;
    }

    public NavigableFragment getParent() {
        return parent;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        super.onPanelSlide(panel, slideOffset);
    }

    public HostActivity getHost() {
        ensureHost();
        return host;
    }

    public void navigateTo(NavigableFragment fragment) {
        ensureHost();

        if (host != null) {
            // 保证赋值
            fragment.attach(host, this);
            host.showFragment(fragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPanelClosed(View panel) {
        // Removal from the host happens before the listeners hear about the close.
        detachFromHost();

        super.onPanelClosed(panel);
    }

    public void finishHost() {
        ensureHost();

        if (host != null) {
            host.exit();
        }
    }

    protected void ensureHost() {
        // Only fills an empty host, so a host given through attach is kept.
        if (host == null && getActivity() != null && getActivity() instanceof HostActivity) {
            this.host = (HostActivity) getActivity();
        }
    }

    public void detachFromHost() {
        ensureHost();

        if (host != null) {
            host.removeFragment(this);
        }
    }
}
