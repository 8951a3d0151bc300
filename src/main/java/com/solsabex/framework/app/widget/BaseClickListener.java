package com.solsabex.framework.app.widget;

import android.view.View;

/**
 * 点击监听基类，子类覆盖onViewClick
 */
public class BaseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
