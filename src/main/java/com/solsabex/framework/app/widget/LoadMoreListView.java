/*
 * Tells an OnScrollEndListener when the user scrolls a list to its last item. It can also show a
 * loading footer during a fetch. The list registers itself as its own scroll listener: onScroll
 * records whether the end is visible, and onScrollStateChanged fires the end callback once
 * scrolling comes to rest there. An outside OnScrollListener is kept separately and still gets
 * every event.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚动到底部时通知OnScrollEndListener，加载时显示footer
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private ListLoadingMoreFooter footer;
    private OnScrollEndListener scrollEndListener;
    private OnScrollListener scrollListener;
    /**
     * Updated on each onScroll and read when scrolling goes idle, so one fling that ends at the
     * bottom gives one onScrollEnd.
     */
    private boolean atEnd = false;

    public LoadMoreListView(Context context) {
        super(context);
        // super is used because this class overrides setOnScrollListener to store the outside
        // listener instead.
        super.setOnScrollListener(this);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setLoadingFooter(ListLoadingMoreFooter footer) {
        this.footer = footer;
        addFooterView(footer);
        // The footer is added once here and hidden. setLoadingMore only toggles its visibility.
        footer.setVisibility(View.GONE);
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        scrollEndListener = listener;
    }

    public void setLoadingMore(boolean loading) {
        if (footer != null) {
            footer.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd && scrollEndListener != null) {
            scrollEndListener.onScrollEnd();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 15, visibleItemCount 5 and totalItemCount 20, 15+5>=20 so the end
        // is visible. An empty list (total 0) never counts as at the end.
        atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
