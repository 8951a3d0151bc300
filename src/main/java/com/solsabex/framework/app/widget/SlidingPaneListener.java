package com.solsabex.framework.app.widget;

import android.support.v4.widget.SlidingPaneLayout;

/**
 * 页面滑动（侧滑关闭）回调
 */
public interface SlidingPaneListener extends SlidingPaneLayout.PanelSlideListener {
}
