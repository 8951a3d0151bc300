/*
 * BaseAdapter over a list: setItems keeps the caller's list, addItems appends to a copy, and each
 * item id is its position.
 */
package com.solsabex.framework.app.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于List的Adapter，子类实现getView
 */
public abstract class ListAdapter2 extends BaseAdapter {

    protected Context context;
    /**
     * Same object as context, kept under both names.
     */
    protected Context mContext;
    private List items = new ArrayList();

    public ListAdapter2(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public void addItems(List list) {
        // A null list is ignored and triggers no refresh.
        if (list != null) {
            // Copies first, so appending never modifies a list that was passed to setItems.
            items = new ArrayList(items);
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
