/*
 * Loading indicator shown in place of a page's content. It lazily adds a progress bar the first
 * time it is shown. It hides the host fragment's empty view so the two are not visible together.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * 页面加载中提示，与空页面提示同一基类；应用可经WidgetProvider换成自己的实现。
 */
public class LoadingView extends EmptyView {

    private ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
    }

    public void showLoading(String hint) {
        // The progress bar is created and added only on the first call, so repeated calls never
        // add more than one.
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // getHostFragment is called again for the empty view; both calls must return the same
        // non-null fragment.
        if (getHostFragment() != null) {
            getHostFragment().getEmptyView().setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void show() {
        showLoading();
    }
}
