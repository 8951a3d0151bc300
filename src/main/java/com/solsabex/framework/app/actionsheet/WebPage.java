/*
 * Page that binds a HybirdWebView. bindWebView installs a PageWebViewClient and a WebBridge, both
 * pointing back to this page, so page-load events and calls from the web page reach its methods.
 * Calls from the page arrive at handleJsMethod, which tries onCallMethod and logs the method name
 * when it returns false.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

import com.solsabex.framework.app.widget.HybirdWebView;

import java.util.Hashtable;

/**
 * 显示网页的页面：网页的本地调用经WebBridge到onCallMethod，加载状态经PageWebViewClient回来。
 */
public class WebPage extends RequestFragment {

    /**
     * 网页开始加载时是否显示加载中
     */
    public boolean showLoadingOnStart = true;

    private HybirdWebView webView;

    public void bindWebView(HybirdWebView webView) {
        this.webView = webView;
        // Replaces any client and callback the view already had; setWebView and addJsTarget do the
        // same.
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.setWebCallback(new WebBridge(this));
    }

    public void setWebView(HybirdWebView webView) {
        bindWebView(webView);
    }

    public void addJsTarget(HybirdWebView webView) {
        bindWebView(webView);
    }

    public HybirdWebView getWebView() {
        return webView;
    }

    /**
     * 网页调用的本地方法，处理了返回true
     */
    public boolean onCallMethod(String methodName, Hashtable params) {
        return false;
    }

    void handleJsMethod(String methodName, Hashtable params) {
        if (!onCallMethod(methodName, params)) {
            debug("Unhandled js method: " + methodName);
        }
    }

    public void callJsMethod(String methodName, String... args) {
        // Until a view is bound, calling into the page and reloading do nothing.
        if (webView != null) {
            webView.callJsMethod(methodName, args);
        }
    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void onLoadStarted() {
    }

    public void onLoadFinished() {
        getLoadingView().setVisibility(View.GONE);
    }

    public void afterPageLoaded() {
    }

    public void onLoadError(int errorCode, String description, String failingUrl) {
        getEmptyView().showError(description);
    }

    public void updateProgress(int progress, int max) {
        // Hides the loading view once progress reaches max, for example 100 of 100; a max of 0
        // hides it at once.
        if (progress >= max) {
            getLoadingView().setVisibility(View.GONE);
        }
    }
}
