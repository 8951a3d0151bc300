/*
 * Overlay that shows one centered line of text for empty, error and no-network states. Every show
 * method funnels into showContent. showContent hides the host fragment's loading view, creates the
 * TextView on first use, sets the hint and makes itself visible. The image, description, button
 * and listener arguments are accepted but not displayed, and reset hides the overlay again.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;

/**
 * 页面的空/错误提示，默认只显示一行文字；应用可经WidgetProvider换成自己的实现。
 */
public class EmptyView extends FrameLayout {

    private RequestFragment fragment;
    private TextView textView;

    public EmptyView(Context context) {
        super(context);
        // Clickable so that touches on the overlay do not reach the content beneath it.
        setClickable(true);
    }

    public void setBaseFragment(RequestFragment fragment) {
        this.fragment = fragment;
    }

    public RequestFragment getHostFragment() {
        return fragment;
    }

    public void setTopHeight(int height) {
        // The height is applied as top padding, keeping the other paddings as they are.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public void setMarginTop(int margin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only margin-capable params take effect, and RelativeLayout params in RequestFragment's
        // root qualify; before the view is added its params are null and nothing happens.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = margin;
            requestLayout();
        }
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view is added its params are null, so the call does nothing.
        if (params != null) {
            params.height = height;
            requestLayout();
        }
    }

    /**
     * 显示图片、提示、说明与按钮；默认实现只显示提示文字
     */
    public void showContent(int image, String hint, String desc, String button, OnClickListener listener) {
        if (getHostFragment() != null) {
            // getLoadingView creates the loading view if it does not exist yet.
            getHostFragment().getLoadingView().setVisibility(View.GONE);
        }
        // Made once and reused; later calls only change the text.
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        textView.setText(hint);
        setVisibility(View.VISIBLE);
    }

    public void showEmpty(int image, String hint, String desc, String button, OnClickListener listener) {
        showContent(image, hint, desc, button, listener);
    }

    public void showEmptyWithImage(int image, String hint, String desc, String button, OnClickListener listener) {
        showContent(image, hint, desc, button, listener);
    }

    public void showEmpty(String hint) {
        showContent(0, hint, null, null, null);
    }

    public void showError(String message) {
        showContent(0, message, null, null, null);
    }

    public void showMessage(String message) {
        showError(message);
    }

    public void showNoNetwork() {
        showError("网络连接失败");
    }

    /**
     * Hides the view but keeps the last text.
     */
    public void reset() {
        setVisibility(View.GONE);
    }
}
