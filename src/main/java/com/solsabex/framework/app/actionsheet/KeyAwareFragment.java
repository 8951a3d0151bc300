/*
 * Fragment base that lets subclasses consume key events by overriding handleKey, which by default
 * consumes none. dispatchKey wraps that call so a throwing handler never propagates to whoever
 * dispatched the key.
 */
package com.solsabex.framework.app.actionsheet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * 支持按键事件的响应
 */
public class KeyAwareFragment extends BaseFragment {

    /**
     * 本Key的事件是否有人处理，某个Fragment占据焦点，处理并拦截了某个Key事件.
     * <p>
     * 主要针对 "dispatchKeyEvent"
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 调起处理，自动catch错误
     */
    public final boolean dispatchKey(int keyCode, KeyEvent event) {
        // Starts as true so that if handleKey throws, the key is still reported as handled.
        boolean processed = true;
        try {
            // Any Throwable from the override, including Errors, is swallowed here and nothing is
            // logged.
            processed = handleKey(keyCode, event);
        } catch (Throwable e) {
        }
        return processed;
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
    }

    public void onVisibilityChanged(boolean visible){
        // Logs the new visibility through the base class's debug helper; a subclass can override
        // this to react to the change.
        debug("Visible: " + visible);
    }

    /**
     * 处理Intent
     */
    public void handleIntent(Intent oldIntent) {
    }
}
