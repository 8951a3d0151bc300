package com.solsabex.framework.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solsabex.framework.app.actionsheet.RequestFragment;

/**
 * 页面加载中提示；应用可经WidgetProvider换成自己的实现。
 */
public class LoadingView extends FrameLayout {

    private RequestFragment fragment;
    private ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setBaseFragment(RequestFragment fragment) {
        this.fragment = fragment;
    }

    public RequestFragment getHostFragment() {
        return fragment;
    }

    public void setTopHeight(int height) {
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public void setMarginTop(int margin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = margin;
            requestLayout();
        }
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            requestLayout();
        }
    }

    public void showLoading(String hint) {
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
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
