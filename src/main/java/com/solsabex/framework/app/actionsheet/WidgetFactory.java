/*
 * Lazily created singleton that builds title bars, empty views and loading views for request
 * fragments. It delegates each build to a replaceable WidgetProvider, which starts out as
 * DefaultWidgetProvider.
 */
package com.solsabex.framework.app.actionsheet;

import com.solsabex.framework.app.widget.DefaultWidgetProvider;
import com.solsabex.framework.app.widget.EmptyView;
import com.solsabex.framework.app.widget.LoadingView;
import com.solsabex.framework.app.widget.TitleBar;

/**
 * 全局的Widget生成简单工厂
 */
public class WidgetFactory {

    /**
     * Every create method goes through this provider; install a different one with setProvider
     * before fragments build their widgets.
     */
    private WidgetProvider provider = new DefaultWidgetProvider();

    public static WidgetFactory instance;

    private WidgetFactory() {
    }

    public static WidgetFactory getInstance() {
        if (instance == null) {
            instance = new WidgetFactory();
        }
        return instance;
    }

    /**
     * 配置WidgetProvider，没有做线程安全问题，必须产生好再使用
     */
    public void setProvider(WidgetProvider provider) {
        // Replacing the provider affects only the widgets created after the change.
        this.provider = provider;
    }

    public TitleBar createTitleBar(RequestFragment f) {
        return provider.createTitleBar(f);
    }

    public EmptyView createEmptyView(RequestFragment f) {
        return provider.createEmptyView(f);
    }

    public LoadingView createLoadingView(RequestFragment f) {
        return provider.createLoadingView(f);
    }

}
