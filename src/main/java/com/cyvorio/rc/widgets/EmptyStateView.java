/*
 * Shows the empty-state screen from an inflated layout. Each show method posts a Runnable through
 * UiThreadHandler, so the widgets are updated inside posted tasks rather than by the caller.
 * ShowEmptyRunnable and ShowFaqRunnable read the package-visible view fields directly. showNoClass
 * depends on the FAQ post coming after the content post.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.widget.EmptyView;
import com.solsabex.framework.utils.UiThreadHandler;
import com.knwbox.rc.stuent.pk.R;

/**
 * 描述：空状态View实现
 */
public class EmptyStateView extends EmptyView {
    /**
     * These fields are package-private so the posted runnables in this package can fill them.
     */
    ImageView imageView;
    TextView hintView;
    TextView descView;
    TextView buttonView;
    TextView faqView;
    private View topView;
    private View panelView;

    public EmptyStateView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Each id looked up below must exist in layout_empty; otherwise findViewById returns null
        // and the field stays null.
        View.inflate(getContext(), R.layout.layout_empty, this);
        imageView = (ImageView) findViewById(R.id.emtpy_image);
        hintView = (TextView) findViewById(R.id.empty_hint);
        descView = (TextView) findViewById(R.id.empty_desc);
        buttonView = (TextView) findViewById(R.id.empty_btn);
        faqView = (TextView) findViewById(R.id.empty_faq);
        topView = findViewById(R.id.empty_top_view);
        panelView = findViewById(R.id.empty_panel);
    }

    @Override
    public void setTopHeight(int height) {
        // Changes the existing params object in place, then calls requestLayout so the new spacer
        // height takes effect.
        this.topView.getLayoutParams().height = height;
        this.requestLayout();
    }

    /**
     * 设置容器背景色
     * @param color
     */
    public void setPanelBackground(int color) {
        panelView.setBackgroundColor(color);
    }

    @Override
    public void showNoNetwork() {
        // A network failure reuses showContent with its own image and fixed texts, and no button.
        showContent(R.drawable.empty_nonetwork, "哎呀，网络连接失败", "请连接后重试", null, null);
    }
    @Override
    public void showError(String message) {
        showContent(R.drawable.empty_error, message, null, null, null);
    }

    @Override
    public void showContent(int image, String hint, String desc, String button, View.OnClickListener listener) {
        UiThreadHandler.post(new ShowEmptyRunnable(this, image, hint, desc, button, listener));
    }

    public void showNoClass() {
        // The FAQ is posted second because ShowEmptyRunnable ends by hiding faqView; in the
        // reverse order, that step would hide the link just shown.
        showContent(R.drawable.empty_noclass, "找老师要班群号", "加入班群就能收到老师留得作业", "加入班群", new OpenClassGroupListener(this));
        showFaq(Html.fromHtml("<u>什么是班群?</u>"), new OpenGroupHelpListener(this));
    }

    public void showFaq(Spanned html, View.OnClickListener listener) {
        UiThreadHandler.post(new ShowFaqRunnable(this, html, listener));
    }
}
