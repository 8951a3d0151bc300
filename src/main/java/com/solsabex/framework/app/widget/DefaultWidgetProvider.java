/*
 * Default WidgetProvider that builds a plain TitleBar, EmptyView and LoadingView on the fragment's
 * context and gives each one a back-reference to that fragment.
 */
package com.solsabex.framework.app.widget;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.WidgetProvider;

/**
 * 框架默认的标题栏、空页面与加载页面
 */
public class DefaultWidgetProvider implements WidgetProvider {

    @Override
    public TitleBar createTitleBar(RequestFragment f) {
        // getContext here returns the activity, so the fragment must be attached when the widgets
        // are first requested.
        TitleBar titleBar = new TitleBar(f.getContext());
        titleBar.setBaseFragment(f);
        return titleBar;
    }

    @Override
    public EmptyView createEmptyView(RequestFragment f) {
        EmptyView emptyView = new EmptyView(f.getContext());
        emptyView.setBaseFragment(f);
        return emptyView;
    }

    @Override
    public LoadingView createLoadingView(RequestFragment f) {
        LoadingView loadingView = new LoadingView(f.getContext());
        loadingView.setBaseFragment(f);
        return loadingView;
    }
}
