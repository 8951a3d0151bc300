/*
 * BaseFragmentPagerAdapter for step-by-step pages; setFragments is another name for setItems, so
 * passing null clears the pages.
 */
package com.solsabex.framework.app.adapter;

import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 分步页面的BaseFragmentPagerAdapter
 */
public class StepPagerAdapter extends BaseFragmentPagerAdapter {

    public StepPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setFragments(List fragments) {
        setItems(fragments);
    }
}
