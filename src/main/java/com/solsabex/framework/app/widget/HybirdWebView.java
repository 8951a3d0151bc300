package com.solsabex.framework.app.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solsabex.framework.log.Logger;

import org.json.JSONException;

import java.util.Hashtable;

/**
 * 与网页互相调用的WebView：网页打开 hybird://method/&lt;name&gt;?k=v 调用本地方法，
 * 本地以 javascript:name('arg',...) 调用网页。
 */
public class HybirdWebView extends WebView {

    public static final String METHOD_PREFIX = "hybird://method/";

    private WebCallback callback;

    public HybirdWebView(Context context) {
        super(context);
        init();
    }

    public HybirdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Progress is reported out of 100. onReady fires each time the chrome client reports 100,
        // so it can fire once per page load.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgressChanged(newProgress, 100);
                    if (newProgress == 100) {
                        callback.onReady();
                    }
                }
            }
        });
    }

    public void setWebCallback(WebCallback callback) {
        this.callback = callback;
    }

    /**
     * 处理网页的本地调用地址，不是 hybird://method/ 时返回false
     */
    public boolean handleUrl(String url) {
        // Null and any URL without the prefix return false, so the caller can let the WebView load
        // them normally.
        if (url == null || !url.startsWith(METHOD_PREFIX)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String method = uri.getPath();
        if (method != null && method.startsWith("/")) {
            method = method.substring(1);
        }
        Hashtable params = new Hashtable();
        String query = uri.getEncodedQuery();
        if (query != null) {
            // Keys and values are split on the raw encoded query, so an encoded & or = inside a
            // value does not break the split. A pair with no '=' or an empty key (index 0) is
            // skipped, and a repeated key keeps its last value.
            for (String pair : query.split("&")) {
                int index = pair.indexOf('=');
                if (index > 0) {
                    params.put(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
                }
            }
        }
        // The URL counts as handled and returns true even with no callback set. A JSONException
        // from the callback is logged, not thrown.
        if (callback != null) {
            try {
                callback.dispatchJsMethod(method, params);
            } catch (JSONException e) {
                Logger.error("HybirdWebView", e);
            }
        }
        return true;
    }

    /**
     * 调用网页的js方法，参数按字符串传入
     */
    public void callJsMethod(String method, String... args) {
        StringBuilder script = new StringBuilder("javascript:").append(method).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            // Each argument becomes a single-quoted JS string: backslashes are doubled first, then
            // quotes escaped. So it's becomes 'it\'s'. A null argument becomes ''. Escaping in the
            // other order would double the backslash just added before each quote.
            script.append('\'').append(args[i] == null ? "" : args[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        script.append(')');
        loadUrl(script.toString());
    }

    public void callJsMethodWithArgs(String method, String... args) {
        callJsMethod(method, args);
    }
}
