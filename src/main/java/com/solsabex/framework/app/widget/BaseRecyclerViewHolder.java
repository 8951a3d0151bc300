/*
 * Holder base that passes the item view to the bf superclass constructor and adds nothing else.
 */
package com.solsabex.framework.app.widget;

import android.support.v7.widget.bf;
import android.view.View;

/**
 * RecyclerView.ViewHolder基类
 */
public class BaseRecyclerViewHolder extends bf {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
