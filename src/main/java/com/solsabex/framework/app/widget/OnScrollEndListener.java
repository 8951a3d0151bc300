/*
 * Callback from LoadMoreListView when a scroll comes to rest with the last item visible.
 */
package com.solsabex.framework.app.widget;

/**
 * 列表滚动到底部
 */
public interface OnScrollEndListener {
    void onScrollEnd();
}
