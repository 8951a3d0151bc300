/*
 * Contract for an activity holding a stack of NavigableFragment pages: replace the root, push,
 * remove, clear, read the top page and exit.
 */
package com.solsabex.framework.app;

import com.solsabex.framework.app.actionsheet.NavigableFragment;

/**
 * 承载页面栈的Activity，实现见NavigateActivity。
 */
public interface HostActivity {

    void showRootFragment(NavigableFragment fragment);

    void showFragment(NavigableFragment fragment);

    void removeFragment(NavigableFragment fragment);

    void clearFragments();

    NavigableFragment getCurrentFragment();

    void exit();
}
