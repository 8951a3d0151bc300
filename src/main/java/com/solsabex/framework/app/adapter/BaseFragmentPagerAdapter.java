/*
 * FragmentPagerAdapter whose pages come from a list that setItems stores by reference; getCount is
 * the list size and getItem casts each element to Fragment.
 */
package com.solsabex.framework.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以List提供页面的FragmentPagerAdapter
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List items = new ArrayList();

    public BaseFragmentPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void setItems(List items) {
        // null becomes an empty list, so getCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
