package com.solsabex.framework.app.actionsheet;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.log.Logger;

class PageWebViewClient extends WebViewClient {

    final WebPage host;

    PageWebViewClient(WebPage page) {
        host = page;
    }

    /**
     * hybird://method/ 地址交给HybirdWebView分发，不加载
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL; other view types and URLs that
        // handleUrl rejects fall back to the default behaviour.
        if (view instanceof HybirdWebView && ((HybirdWebView) view).handleUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        host.onLoadStarted();
        // Bridge-call URLs and a null URL never show the loading indicator; other URLs show it
        // only when the page's showLoadingOnStart flag is set.
        if (url != null && !url.startsWith("hybird://method/")) {
            if (((WebPage) host).showLoadingOnStart) {
                host.getLoadingView().showLoading();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        host.onLoadFinished();
        host.afterPageLoaded();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.log("hylog", "onReceivedError");
        host.onLoadError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 默认处理会拒绝证书有误的连接
        super.onReceivedSslError(view, handler, error);
    }
}
