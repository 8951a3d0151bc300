/*
 * Alias of BaseFragmentPagerAdapter with no added behavior; pages are supplied through setItems.
 */
package com.solsabex.framework.app.adapter;

import android.support.v4.app.FragmentManager;

/**
 * 同BaseFragmentPagerAdapter
 */
public class PagerAdapter extends BaseFragmentPagerAdapter {

    public PagerAdapter(FragmentManager manager) {
        super(manager);
    }
}
