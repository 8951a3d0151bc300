/*
 * RecyclerView adapter over a list that setItems stores by reference, with null becoming an empty
 * list. The count override returns the list size, and the binding override is left empty for
 * subclasses.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bf;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于List的RecyclerView.Adapter
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    protected Context context;
    private List items = new ArrayList();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // No bounds check; an out-of-range position throws IndexOutOfBoundsException from the
        // list.
        return items.get(position);
    }

    /**
     * onBindViewHolder：子类填充内容
     */
    @Override
    public void a(bf holder, int position) {
    }

    /**
     * getItemCount
     */
    @Override
    public int a() {
        return items.size();
    }
}
