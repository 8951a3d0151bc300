/*
 * ListView that asks for more data when the user scrolls to the end. It registers itself as its
 * own scroll listener and tracks in onScroll whether the last rows are visible. When scrolling
 * goes idle there, it calls the ActionCallback given to setLoadMoreListener. setLoading shows or
 * collapses a footer with a spinning icon. A listener passed to setOnScrollListener receives
 * forwarded events and does not replace the internal one.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.knwbox.rc.stuent.pk.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private View footerView;

	private AbsListView.OnScrollListener scrollListener;

	private View loadingView;
	private ImageView loadingIcon;

	private ActionCallback loadMoreListener;
	private Animation rotateAnimation;

	/**
	 * 标志是否已滑到最底部，仅在设置了loadMoreListener时更新
	 */
	private boolean atBottom;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// super is called because this class's setOnScrollListener only stores an outside listener
		// and would not register the view itself.
		super.setOnScrollListener(this);

		initFooter();
	}

	public LoadMoreListView(Context context) {
		// Same setup as the attribute constructor, so the footer exists before setLoading is used.
		super(context);
		super.setOnScrollListener(this);

		initFooter();
	}

	  /**
     * 初始化底部加载更多的View
     */
    private void initFooter() {
    	rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_loading);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		
        footerView = View.inflate(getContext(), R.layout.xlistview_footer, null);
        loadingView = footerView.findViewById(R.id.xlistview_footer_loading);
        loadingIcon = (ImageView) footerView.findViewById(R.id.progressbarFootId);
        // The rotation starts once when the footer is built, not on each setLoading(true).
        loadingIcon.startAnimation(rotateAnimation);
        addFooterView(footerView);

        setLoading(false);
    }

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 仅在设置了loadMoreListener的情况下才监听底部是否为本次滚动的终点
		if (loadMoreListener != null) {
			// The bottom counts as reached when the visible rows reach totalItemCount - 1, which
			// includes the footer. For example, 20 rows plus the footer give 21. Showing positions
			// 12 to 19 gives 12 + 8 = 20 >= 20, so atBottom is true.
			if (totalItemCount > 0
                    && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
				atBottom = true;
			} else {
				atBottom = false;
			}
		}

		// The outside listener receives each event after atBottom has been updated.
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	/**
     * 设置正在加载的状态
     */
    public void setLoading(boolean loading) {
    	// Without an adapter this does nothing, so the footer is only shown or collapsed once
    	// setAdapter has been called.
    	if (getAdapter() == null) {
    		return;
    	}
        if (loading) {
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
            // getAdapter includes the footer, so the last position is the footer itself, and
            // scrolling there brings the spinner into view.
            setSelection(getAdapter().getCount() - 1);
        } else {
        	footerView.setVisibility(View.GONE);
        	// GONE together with a negative top padding equal to the footer's height collapses it.
        	// getHeight is 0 before the first layout, so the padding is then 0.
        	footerView.setPadding(0, -footerView.getHeight(), 0, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scrolling comes to rest with atBottom set by the last onScroll.
        // Each idle stop at the bottom calls the callback again.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && loadMoreListener != null && atBottom) {
            loadMoreListener.onAction();
        }

        if (scrollListener != null) {
        	scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setLoadMoreListener(ActionCallback listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
	public final void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
