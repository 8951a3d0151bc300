/*
 * Page-side receiver of HybirdWebView events: load progress, readiness, and method calls made by
 * the page.
 */
package com.solsabex.framework.app.widget;

import org.json.JSONException;

import java.util.Hashtable;

/**
 * HybirdWebView通知页面的回调
 */
public interface WebCallback {

    void onReady();

    /**
     * HybirdWebView always passes 100 as max.
     */
    void onProgressChanged(int newProgress, int max);

    /**
     * 网页通过 hybird://method/&lt;name&gt;?k=v 调用本地方法
     */
    void dispatchJsMethod(String method, Hashtable parameters) throws JSONException;
}
