/*
 * Abstract list screen that places a LoadMoreListView inside a SwipeRefreshLayout and fills it
 * page by page through the RequestFragment request cycle. Pulling down runs RefreshListener, which
 * reloads page action 1. Scrolling to the end runs LoadMoreListener, which requests page action 2
 * while moreAvailable is true. The subclass's parseResult turns each response into rows: page 1
 * replaces the adapter's items, page 2 appends them, and a null or empty page clears
 * moreAvailable. Subclasses supply the adapter and can replace the factory methods for the layout,
 * the list view and the footer.
 */
package com.solsabex.framework.app.actionsheet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.solsabex.framework.app.actionsheet.task.RequestTask;
import com.solsabex.framework.app.adapter.ListAdapter2;
import com.solsabex.framework.app.widget.ListLoadingMoreFooter;
import com.solsabex.framework.app.widget.LoadMoreListView;
import com.solsabex.framework.app.widget.OnScrollEndListener;
import com.solsabex.framework.data.ResponseData;

import java.util.List;

/**
 * 通用List Fragment
 * 控件：SwipeRefreshLayout下拉刷新 + ListLoadingMoreFooter上拉加载更多
 */

public abstract class ListFragment extends RequestFragment {

    public SwipeRefreshLayout refreshLayout;

    public LoadMoreListView listView;

    protected ListLoadingMoreFooter footer;

    public ListAdapter2 adapter;

    /**
     * Cleared when a page comes back empty, and set again by loadFirstPage or setMoreAvailable;
     * LoadMoreListener checks it before asking for another page.
     */
    private boolean moreAvailable = true;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(
            this);

    private OnScrollEndListener loadMoreListener = new LoadMoreListener(
            this);

    /**
     * Turns one response into the rows for a page; a null or empty result is treated as the end of
     * the data.
     */
    public abstract List parseResult(ResponseData data);

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        // All factory methods use getActivity(), so this needs an attached host.
        refreshLayout = createRefreshLayout();
        listView = createListView();

        footer = createFooter();
        listView.setLoadingFooter(footer);
        adapter = createAdapter();
        listView.setAdapter(adapter);

        // Runs after createFooter, so the footer exists and setFooterText's null check lets the
        // text through.
        setFooterText("正在加载中...");

        // The list becomes the only child of the refresh layout, and the refresh layout is the
        // view handed back to the host.
        refreshLayout.addView(listView);
        refreshLayout.setOnRefreshListener(refreshListener);
        listView.setOnScrollEndListener(loadMoreListener);

        return refreshLayout;
    }

    // 1: 第一页
    public void loadFirstPage() {
        // A refresh re-enables load-more, so a list that earlier reached its end can page again
        // after it reloads.
        setMoreAvailable(true);

        // Page action 1 means the first page; onPreAction, onSuccess and onLoadCache all branch on
        // this value.
        loadData(1);
    }

    // 2: 下一页
    public void loadNextPage() {
        // Every later page uses the same page action 2; this method passes no page number of its
        // own.
        loadData(2);
    }

    @Override
    public void onPreAction(int action, int pageAction) {
        super.onPreAction(action, pageAction);
        // On a first-page load with no rows yet, the pull spinner stays off; when rows are already
        // shown, the spinner runs over the current content.
        if (pageAction == 1) {
            if (adapter.isEmpty()) {
                // 首屏同时要展示loading图
                refreshLayout.setRefreshing(false);
            } else {
                refreshLayout.setRefreshing(true);
                showContent();
            }
        } else {
            // Next-page loads rely on the list's loading-more state, which LoadMoreListener turns
            // on, instead of the pull spinner.
            refreshLayout.setRefreshing(false);
            showContent();
        }
    }

    @Override
    public RequestTask createTask(int action, int pageAction, Object... loadMoreParams) {
        return super.createTask(action, pageAction, loadMoreParams);
    }

    @Override
    public ResponseData onProcess(int action, int pageAction, Object... params) {
        return super.onProcess(action, pageAction, params);
    }

    @Override
    public void onSuccess(int action, int pageAction, ResponseData data,
            Object... loadMoreParams) {
        super.onSuccess(action, pageAction, data, loadMoreParams);
        // Both progress indicators are reset before parsing, so they stop even when the page turns
        // out to be empty.
        refreshLayout.setRefreshing(false);
        listView.setLoadingMore(false);

        List list = parseResult(data);
        // For example, a first page of 20 rows replaces everything already shown, while an empty
        // first page turns off load-more and shows the empty view.
        if (pageAction == 1) {
            if (list != null && !list.isEmpty()) {
                adapter.setItems(list);
            } else {
                setMoreAvailable(false);
                showEmptyView();
            }

        } else {
            // A later page that comes back empty marks the end of the data but keeps the rows
            // already shown.
            if (list != null && !list.isEmpty()) {
                adapter.addItems(list);
            } else {
                setMoreAvailable(false);
            }
        }
    }

    @Override
    public void onLoadCache(int action, int pageAction, ResponseData data) {
        // Only first-page cache is used. The rows are shown, and super is notified, only when the
        // parsed list has entries, so an empty cache leaves the screen as it was.
        if (pageAction == 1) {
            List list = parseResult(data);
            if (list != null && !list.isEmpty()) {
                adapter.setItems(list);
                super.onLoadCache(action, pageAction, data);
            }
        }
    }

    @Override
    public void onFail(int action, int pageAction, ResponseData data,
            Object... loadMoreParam) {
        super.onFail(action, pageAction, data, loadMoreParam);
    }

    protected void showEmptyView() {
        // Uses the empty view from the base class; a subclass can override this to show different
        // content.
        getEmptyView().showEmpty("暂无数据");
    }

    public void setMoreAvailable(boolean value) {
        moreAvailable = value;
    }

    public boolean getMoreAvailable() {
        return moreAvailable;
    }

    /**
     * Does nothing before onCreateView creates the footer.
     */
    public void setFooterText(String text) {
        if (footer != null)
            footer.setText(text);
    }

    /**
     * 支持不同的footer状态
     * 
     * @param state
     */
    public void setFooterState(int state) {
        // Ignored until onCreateView has created the footer.
        if (footer != null)
            footer.setState(state);
    }

    /**
     * 设置footer动画
     * 
     * @param animationId
     */
    public void animateFooter(int animationId) {
        // Skipped until the footer exists; otherwise the animation resource is loaded and played
        // at constant speed on the footer's animation view.
        if (footer != null) {
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    getActivity(), animationId);
            hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
            footer.getAnimationView().startAnimation(
                    hyperspaceJumpAnimation);
        }
    }

    /**
     * Override to use a different footer; onCreateView passes the result to the list view.
     */
    protected ListLoadingMoreFooter createFooter() {
        return new ListLoadingMoreFooter(getActivity());
    }

    protected SwipeRefreshLayout createRefreshLayout() {
        return new SwipeRefreshLayout(getActivity());
    }

    /**
     * The list gets a transparent selector, no dividers and no scroll bars; an override should set
     * these itself if it wants the same look.
     */
    protected LoadMoreListView createListView() {
        LoadMoreListView view = new LoadMoreListView(getActivity());

        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setDividerHeight(0);
        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);

        return view;
    }

    /**
     * 填充List所用adapter
     */
    protected abstract ListAdapter2 createAdapter();

}
