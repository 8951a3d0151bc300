/*
 * A page title bar laid out in a RelativeLayout. It has a back button on the left, a centred title
 * with an optional subtitle, and one right-hand slot. The right slot shows either an icon button
 * or a text button. The back button finishes the attached RequestFragment, so setBaseFragment must
 * be called for back to do anything. Several public setters are aliases of one another.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.utils.UiUtils;

/**
 * 页面标题栏：左侧返回，中间标题与副标题，右侧图标或文字按钮。
 */
public class TitleBar extends RelativeLayout {

    /**
     * Icon and text buttons both align to the parent's right edge and share the same slot. The
     * right-side setters show one and hide the other.
     */
    protected ImageView backView;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView subTitleView;
    protected TextView moreView;
    protected LinearLayout titleLayout;

    private RequestFragment fragment;

    public TitleBar(Context context) {
        super(context);
        // Minimum height 48dp, matching the fixed height of the title block and the width of the
        // back and icon buttons.
        setMinimumHeight(UiUtils.dipToPx(48));

        backView = new ImageView(context);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a fragment set, tapping back does nothing.
                if (fragment != null) {
                    fragment.finish();
                }
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(UiUtils.dipToPx(48),
                ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(backView, backParams);

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(context);
        subTitleView.setSingleLine(true);
        // Hidden until setSubTitle gets non-empty text, so a single title stays centred
        // vertically.
        subTitleView.setVisibility(View.GONE);
        titleLayout.addView(subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                UiUtils.dipToPx(48));
        // Centred in the whole bar, not between the side buttons, so the title stays in the middle
        // whether the back or right buttons are shown.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleLayout, titleParams);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(UiUtils.dipToPx(48),
                ViewGroup.LayoutParams.MATCH_PARENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(iconView, iconParams);

        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding(UiUtils.dipToPx(10), 0, UiUtils.dipToPx(10), 0);
        moreView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(moreView, moreParams);

        // Called last, after every child exists. An override runs from this constructor before the
        // subclass's own field initializers, so it must not rely on them.
        applyStyle();
    }

    /**
     * 默认样式，子类可覆盖
     */
    protected void applyStyle() {
        setBackgroundColor(Color.DKGRAY);
        titleView.setTextColor(Color.WHITE);
        subTitleView.setTextColor(Color.WHITE);
        moreView.setTextColor(Color.WHITE);
    }

    public void setBaseFragment(RequestFragment fragment) {
        this.fragment = fragment;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // Null or "" hides the subtitle line, so it takes no space; any other text shows it.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    public void setBackBtnResource(int resId) {
        backView.setImageResource(resId);
    }

    public void setTitleBarColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleBgColor(int color) {
        setTitleBarColor(color);
    }

    public void setColor(int color) {
        setTitleBarColor(color);
    }

    public void setVisible(boolean visible) {
        // Hides the whole bar and frees its space (GONE).
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        // Hides the whole bar, not only the title text.
        setVisible(visible);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE hides the button and stops it taking clicks, but keeps its 48dp place in the
        // layout.
        backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackBtnVisible(boolean visible) {
        setBackVisible(visible);
    }

    /**
     * 右侧按钮是否可点
     */
    public void setInteractive(boolean interactive) {
        // Disabled views do not deliver clicks, so both right-side listeners stay set but do not
        // fire.
        moreView.setEnabled(interactive);
        iconView.setEnabled(interactive);
    }

    public void setRightText(String text, OnClickListener listener) {
        iconView.setVisibility(View.GONE);
        moreView.setText(text);
        moreView.setOnClickListener(listener);
        moreView.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int resId, OnClickListener listener) {
        moreView.setVisibility(View.GONE);
        iconView.setImageResource(resId);
        iconView.setOnClickListener(listener);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧按钮以背景显示状态（如开关）
     */
    public void setRightButton(int backgroundRes, OnClickListener listener) {
        moreView.setVisibility(View.GONE);
        // The image is cleared so only the background drawable shows. That background stays on
        // iconView when setRightIcon is called later.
        iconView.setImageDrawable(null);
        iconView.setBackgroundResource(backgroundRes);
        iconView.setOnClickListener(listener);
        iconView.setVisibility(View.VISIBLE);
    }

    public ImageView getRightButton() {
        return iconView;
    }

    /**
     * 以自定义View替换标题
     */
    public void setTitleView(View view) {
        // This removes titleView and subTitleView from the layout. Later setTitle and setSubTitle
        // calls still update those views, but they are no longer displayed.
        titleLayout.removeAllViews();
        titleLayout.addView(view);
    }
}
