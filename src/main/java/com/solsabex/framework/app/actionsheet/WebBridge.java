/*
 * Implements WebCallback by passing progress updates and JS method calls on to its WebPage, and
 * ignores onReady.
 */
package com.solsabex.framework.app.actionsheet;

import java.util.Hashtable;

import com.solsabex.framework.app.widget.WebCallback;

import org.json.JSONException;

/**
 * 将网页的回调转发给 WebPage
 */
class WebBridge implements WebCallback {

    final WebPage host;

    WebBridge(WebPage ttmlPage) {
        host = ttmlPage;
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onProgressChanged(int newProgress, int max) {
        host.updateProgress(newProgress, max);
    }

    @Override
    public void dispatchJsMethod(String method, Hashtable parameters) throws JSONException {
        // Any JSONException thrown by handleJsMethod passes unchanged to the caller.
        host.handleJsMethod(method, parameters);
    }
}
