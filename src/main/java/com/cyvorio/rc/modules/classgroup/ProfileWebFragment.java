/*
 * Hosts one web page in a HybirdWebView inside the JS-bridge fragment. The page and its title come
 * from the "title" and "weburl" arguments. When no URL is given it falls back to getDefaultUrl,
 * which returns null here. WebView pause and resume follow the fragment's lifecycle. After a load
 * error, the failing URL is remembered, so refresh skips re-requesting that same URL until the
 * user taps retry on the error panel.
 */
package com.cyvorio.rc.modules.classgroup;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solsabex.framework.app.widget.HybirdWebView;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.jsbridge.JsBridgeFragment;
import com.knwbox.rc.stuent.pk.R;

/**
 * 个人中心--处理 WebView
 */
public class ProfileWebFragment extends JsBridgeFragment {

    private String weburl;
    private String title;
    HybirdWebView webView;

    String loadedUrl;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swiping is allowed unless the caller passes "slidable" as false.
        setSlideable(getArguments().getBoolean("slidable", true));

    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        weburl = getArguments().getString("weburl");
        // An empty or missing title hides the title bar text instead of showing a blank title.
        if(!TextUtils.isEmpty(title)) {
            getTitleBar().setTitleVisible(true);
            getTitleBar().setTitle(title);
        } else {
            getTitleBar().setTitleVisible(false);
        }
        webView = new HybirdWebView(getActivity());
        // The fallback applies only when no URL was passed, and subclasses can override
        // getDefaultUrl to supply one.
        if(TextUtils.isEmpty(weburl)) {
            weburl = getDefaultUrl();
        }
        bindWebView(webView);
        webView.loadUrl(weburl);
        return webView;
    }

    public void reloadPage() {
        if(webView != null) {
            webView.reload();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist from API 11, so older devices skip these calls.
        if(Build.VERSION.SDK_INT>=11){
            webView.onResume();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT>=11){
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(webView != null) {
            webView.destroy();
        }
    }
    public String getDefaultUrl(){
        return null;
    }

    @Override
    public void refresh() {
        // When the current URL equals the URL that last failed, the refresh is skipped. A null
        // weburl never matches, so it always refreshes.
        if (weburl != null && weburl.equals(loadedUrl)) {
            // 与加载失败的地址相同时不重新请求
        } else {
            super.refresh();

        }
    }

    @Override
    public void onLoadError(int errorCode, String description, String failingUrl) {
        super.onLoadError(errorCode, description, failingUrl);
        // The failing URL is recorded before the error panel is shown, which makes refresh skip
        // it. The cast assumes the presenter is an InvitePresenter.
        loadedUrl = failingUrl;
        ((InvitePresenter) getPresenter()).getSidePanel()
                .showContent(R.drawable.empty_error, "页面加载失败", "",
                        "点击重新加载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing loadedUrl means that after the user taps retry, later refreshes
                        // go through again. Then the page is reloaded directly.
                        loadedUrl = "";
                        webView.reload();
                    }
                });
    }
}
