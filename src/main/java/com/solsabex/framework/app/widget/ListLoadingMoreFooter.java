/*
 * Footer row for a list: a hidden status image followed by a text label, centred horizontally.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsabex.framework.utils.UiUtils;

/**
 * 列表底部"加载更多"：图标加文字
 */
public class ListLoadingMoreFooter extends LinearLayout {

    private ImageView animationView;
    private TextView textView;

    public ListLoadingMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 10dp is used both as the row's top and bottom padding and as the gap between the image
        // and the text.
        int padding = UiUtils.dipToPx(10);
        setPadding(0, padding, 0, padding);
        animationView = new ImageView(context);
        // The image takes no space until setState first gives it a drawable.
        animationView.setVisibility(View.GONE);
        addView(animationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 以图片表示状态
     */
    public void setState(int drawableRes) {
        animationView.setImageResource(drawableRes);
        // Once shown, the image stays visible; nothing in this class hides it again.
        animationView.setVisibility(View.VISIBLE);
    }

    public ImageView getAnimationView() {
        return animationView;
    }
}
