/*
 * Abstract alias of ListAdapter2 that adds nothing; subclasses still implement getView.
 */
package com.solsabex.framework.app.adapter;

import android.content.Context;

/**
 * 同ListAdapter2
 */
public abstract class BaseListAdapter extends ListAdapter2 {

    public BaseListAdapter(Context context) {
        super(context);
    }
}
