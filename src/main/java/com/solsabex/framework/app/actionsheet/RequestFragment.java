/*
 * Page that wraps subclass content in a RelativeLayout with a title bar, an empty/error view and a
 * loading view, and runs data requests. loadData sets the loading flag, calls onPreAction, runs
 * onProcess on a new thread, then posts back to the UI thread. There an available result goes to
 * onSuccess followed by notifyDataChanged, and anything else goes to onFail. The three widgets are
 * created lazily through WidgetFactory and outlive the view, so createContent detaches them before
 * reattaching. Title style and display mode may be set before the view exists; createContent
 * applies them once rootLayout is built.
 */
package com.solsabex.framework.app.actionsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.solsabex.framework.app.HostActivity;
import com.solsabex.framework.app.activity.NavigateActivity;
import com.solsabex.framework.app.actionsheet.menu.MenuItem;
import com.solsabex.framework.app.actionsheet.task.RequestTask;
import com.solsabex.framework.app.widget.EmptyView;
import com.solsabex.framework.app.widget.LoadingView;
import com.solsabex.framework.app.widget.TitleBar;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.UiThreadHandler;
import com.solsabex.framework.utils.UiUtils;

/**
 * 带标题栏、空页面、加载页面的页面，并负责数据请求的流程：
 * loadData -> onPreAction(UI线程) -> onProcess(工作线程) -> onSuccess/onFail(UI线程)
 */
public class RequestFragment extends NavigableFragment {

    private TitleBar titleBar;
    private EmptyView emptyView;
    private LoadingView loadingView;
    private RelativeLayout rootLayout;
    private Presenter presenter;

    /**
     * Read only when an animation is created, so changing it after the page is shown affects later
     * transitions.
     */
    private AnimType animType = AnimType.RIGHT_TO_LEFT;

    /**
     * 0: 有标题栏，1: 无标题栏
     */
    private int titleStyle = 0;

    /**
     * 是否为ViewPager中的标签页（无返回按钮）
     */
    private boolean child;

    /**
     * 0: 普通页面，1: 浮层页面（无标题栏，背景透明）
     */
    private int displayMode = 0;

    /**
     * Set by loadData and cleared on the UI thread when the request's result arrives, even if the
     * page has closed by then.
     */
    private boolean loading = false;

    public static RequestFragment newFragment(Context context, Class cls, Bundle args) {
        return newFragment(context, cls, args, AnimType.RIGHT_TO_LEFT);
    }

    public static RequestFragment newFragment(Context context, Class cls, Bundle args, AnimType animType) {
        // cls must name a RequestFragment subclass with a public no-argument constructor, because
        // instantiate builds it reflectively and the result is cast.
        RequestFragment fragment = (RequestFragment) Fragment.instantiate(context, cls.getName(), args);
        fragment.setAnimationType(animType);
        // Only a HostActivity context attaches the fragment; with any other context it is returned
        // unattached.
        if (context instanceof HostActivity) {
            fragment.attach((HostActivity) context, null);
        }
        return fragment;
    }

    public void setAnimationType(AnimType animType) {
        this.animType = animType;
    }

    public void setAnimType(AnimType animType) {
        setAnimationType(animType);
    }

    /**
     * 1: 无动画，其它: 从右向左
     */
    public void setAnimationType(int type) {
        // Only 1 maps to ANIM_NONE; 0, 2 or any other value gives RIGHT_TO_LEFT, so BOTTOM_TO_TOP
        // cannot be chosen through this overload.
        setAnimationType(type == 1 ? AnimType.ANIM_NONE : AnimType.RIGHT_TO_LEFT);
    }

    public void setTitleStyle(int style) {
        titleStyle = style;
        // Before createContent this is a no-op, and the stored style is applied when the view is
        // built.
        applyDisplayMode();
    }

    public void setPageStyle(int style) {
        setTitleStyle(style);
    }

    public void setTitleBarVisible(boolean visible) {
        // true maps to style 0 and false to style 1.
        setTitleStyle(visible ? 0 : 1);
    }

    public void setTitleVisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Overlay mode forces the title bar hidden; switching back to mode 0 does not restore it,
        // so setTitleStyle(0) is needed afterward.
        if (mode == 1) {
            titleStyle = 1;
        }
        applyDisplayMode();
    }

    /**
     * 将标题样式与显示模式应用到已创建的View上
     */
    public void applyDisplayMode() {
        if (rootLayout == null) {
            return;
        }
        // Any style other than 0 hides the bar, and any mode other than 1 gives a white
        // background.
        getTitleBar().setVisibility(titleStyle == 0 ? View.VISIBLE : View.GONE);
        rootLayout.setBackgroundColor(displayMode == 1 ? Color.TRANSPARENT : Color.WHITE);
    }

    /**
     * 按AnimType生成进场动画，ANIM_NONE时无动画
     */
    protected Animation getCustomAnimation() {
        return createTranslate(true);
    }

    /**
     * 按AnimType生成出场动画，ANIM_NONE时无动画
     */
    protected Animation generateOutAnimation() {
        return createTranslate(false);
    }

    private Animation createTranslate(boolean enter) {
        // Offsets are fractions of the view's own size: entering moves from 1 (one full width or
        // height away) to 0 (in place), and exiting moves from 0 to 1.
        float from = enter ? 1f : 0f;
        float to = enter ? 0f : 1f;
        Animation animation;
        if (animType == AnimType.RIGHT_TO_LEFT) {
            // Horizontal slide; for a page 1080 px wide, the enter animation starts at x = 1080
            // and ends at 0.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        } else if (animType == AnimType.BOTTOM_TO_TOP) {
            // Vertical slide from one full height below, with no horizontal movement.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        } else {
            // ANIM_NONE returns before any duration is set, and onCreateAnimation then hands null
            // to the fragment manager.
            return null;
        }
        // Both slides last 300 ms.
        animation.setDuration(300);
        return animation;
    }

    /**
     * 只有宿主页面栈中的页面有进出场动画，ViewPager等中的子页面没有
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // transit and nextAnim are ignored, and any nested fragment gets no animation regardless
        // of animType.
        if (getParentFragment() != null) {
            return null;
        }
        return enter ? getCustomAnimation() : generateOutAnimation();
    }

    /**
     * 本页数据变化时需要刷新的页面类，返回null表示没有
     */
    public Class[] getRelatedFragments() {
        return null;
    }

    /**
     * 通知宿主中getRelatedFragments列出的页面，及页面的子页面
     */
    public void notifyDataChanged() {
        // Returns early when there are no related classes or the host is not a NavigateActivity.
        Class[] classes = getRelatedFragments();
        if (classes == null || !(getActivity() instanceof NavigateActivity)) {
            return;
        }
        // The intent carries only the sender's class name as its action; it is delivered by direct
        // calls, not through the system broadcast mechanism.
        Intent intent = new Intent(getClass().getName());
        List<Fragment> fragments = new ArrayList<Fragment>();
        // getFragments returns a copy, so the stack can change during delivery without altering
        // this loop.
        for (NavigableFragment page : ((NavigateActivity) getActivity()).getFragments()) {
            fragments.add(page);
            // Children are gathered only from pages that are added, and only one level deep.
            if (page.isAdded() && page.getChildFragmentManager().getFragments() != null) {
                fragments.addAll(page.getChildFragmentManager().getFragments());
            }
        }
        for (Fragment fragment : fragments) {
            for (Class cls : classes) {
                // isInstance is false for null entries, which a child fragment list may hold. The
                // sender is skipped, and a page that matches two listed classes is notified twice.
                if (cls.isInstance(fragment) && fragment != this) {
                    ((RequestFragment) fragment).onReceiveBroadcast(intent);
                }
            }
        }
    }

    /**
     * 相关页面的数据有变化
     */
    public void onReceiveBroadcast(Intent intent) {
        debug("Related data changed: " + intent.getAction());
    }

    /**
     * 作为ViewPager中的标签页时调用：无进出场动画，无返回按钮
     */
    public void setupAsChild() {
        // Call before createContent, because child is read only there to hide the back button.
        setAnimationType(AnimType.ANIM_NONE);
        child = true;
    }

    /**
     * 所在标签被选中
     */
    public void onTabSelected() {
        debug("Tab selected");
    }

    /**
     * 标题栏是否显示返回按钮
     */
    public void setBackEnabled(boolean enabled) {
        // Creates the title bar on demand if the view has not been built yet.
        getTitleBar().setBackVisible(enabled);
    }

    public void setBackBtnDrawable(boolean show) {
        setBackEnabled(show);
    }

    // 以下设置在本框架中没有作用，保留给调用者
    public void setLoadingMode(int mode) {
    }

    public void setNeedTip(int needTip) {
    }

    public void setCacheType(int cacheType) {
    }

    public void setOptionEnabled(boolean enabled) {
    }

    public void setPersistent(boolean persistent) {
    }

    public void setLoadOnStart(boolean loadOnStart) {
    }

    public Context getContext() {
        // Returns null whenever the fragment is not attached to an activity.
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Presenter getPresenter() {
        // Created on first use, and only under a NavigateActivity; a null result is not cached, so
        // later calls ask again.
        if (presenter == null && getActivity() instanceof NavigateActivity) {
            presenter = ((NavigateActivity) getActivity()).createPresenter(this);
        }
        return presenter;
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            // Each widget is made once per fragment and reused when the view is recreated.
            titleBar = WidgetFactory.getInstance().createTitleBar(this);
        }
        return titleBar;
    }

    public EmptyView getEmptyView() {
        if (emptyView == null) {
            emptyView = WidgetFactory.getInstance().createEmptyView(this);
        }
        return emptyView;
    }

    public LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = WidgetFactory.getInstance().createLoadingView(this);
        }
        return loadingView;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * 页面内容，子类实现
     */
    public View onCreateView(Bundle savedInstanceState) {
        // Returning null leaves only the title bar and the overlays in the root layout.
        return null;
    }

    /**
     * 返回自定义内容时由子类使用
     */
    public View getCustomView() {
        return null;
    }

    @Override
    public View createContent(ViewGroup container, Bundle savedInstanceState) {
        rootLayout = new RelativeLayout(getActivity());
        // 拦截点击，避免落到下层页面
        rootLayout.setClickable(true);

        TitleBar bar = getTitleBar();
        // belowTitle positions children by the bar's id, so an id is generated if missing;
        // View.generateViewId needs API 17 or later.
        if (bar.getId() == View.NO_ID) {
            bar.setId(View.generateViewId());
        }
        if (child) {
            bar.setBackVisible(false);
        }
        // The title bar spans the full width and is 48 dp tall, converted by UiUtils.dipToPx.
        rootLayout.addView(detached(bar), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dipToPx(48)));

        View content = onCreateView(savedInstanceState);
        if (content != null) {
            // Added before the overlays so that, in RelativeLayout drawing order, the empty view
            // and then the loading view sit on top of the content.
            rootLayout.addView(content, belowTitle());
        }

        EmptyView empty = getEmptyView();
        // Both overlays start hidden; onPreAction and onFail make them visible.
        empty.setVisibility(View.GONE);
        rootLayout.addView(detached(empty), belowTitle());

        LoadingView loadingView = getLoadingView();
        loadingView.setVisibility(View.GONE);
        rootLayout.addView(detached(loadingView), belowTitle());

        // Applied now because earlier setTitleStyle or setDisplayMode calls returned early while
        // rootLayout was null.
        applyDisplayMode();
        refreshMenu();
        return rootLayout;
    }

    /**
     * 标题栏右侧菜单，返回null或空表示没有菜单
     */
    public List getMenuItems() {
        return null;
    }

    public void onMenuItemClick(MenuItem item) {
        debug("Menu clicked: " + item.id);
    }

    /**
     * 按getMenuItems重新设置标题栏右侧按钮（只显示第一项）
     */
    public void refreshMenu() {
        List items = getMenuItems();
        // With no items the title bar's right side is not touched.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Elements must be MenuItem instances; items after the first are ignored.
        final MenuItem item = (MenuItem) items.get(0);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClick(item);
            }
        };
        // A positive icon id wins; 0, as set by the two-argument MenuItem constructor, falls back
        // to the title text.
        if (item.icon > 0) {
            getTitleBar().setRightIcon(item.icon, listener);
        } else {
            getTitleBar().setRightText(item.title, listener);
        }
    }

    /**
     * 页面View重建时（如ViewPager中），标题栏等仍在旧的根布局中
     */
    private static View detached(View view) {
        // Adding a view that still has a parent throws IllegalStateException, so the old parent
        // releases it first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private RelativeLayout.LayoutParams belowTitle() {
        // A new params object is made for each child, and each is placed below the title bar by
        // id.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, getTitleBar().getId());
        return params;
    }

    public void showContent() {
        // Hides only the overlays; the content view itself is never hidden here.
        getLoadingView().setVisibility(View.GONE);
        getEmptyView().setVisibility(View.GONE);
    }

    public void hideLoading() {
        showContent();
    }

    public void dismissLoading() {
        showContent();
    }

    public boolean isLoading() {
        return loading;
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (getPresenter() != null) {
            getPresenter().onVisibilityChanged(visible);
        }
    }

    // ---- 数据请求 ----

    public void loadDefaultData(int page) {
        loadDefaultData(page, new Object[0]);
    }

    public void loadDefaultData(int page, Object[] params) {
        // Action 0 is the default used by every overload that takes no action.
        loadData(0, page, params);
    }

    public void loadData(int page) {
        loadData(0, page, new Object[0]);
    }

    public void loadData(int page, Object[] params) {
        loadData(0, page, params);
    }

    public void loadData(final int action, final int page, final Object... params) {
        // Each call starts its own thread with no cancellation, so overlapping requests deliver
        // their results in completion order.
        loading = true;
        onPreAction(action, page);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseData data = null;
                try {
                    // Any exception from onProcess is logged and treated as a null result, which
                    // leads to onFail.
                    data = onProcess(action, page, params);
                } catch (Throwable e) {
                    Logger.error(getClass().getSimpleName(), e);
                }
                final ResponseData result = data;
                // Posted back so that onSuccess and onFail run on the UI thread.
                UiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // 页面已关闭
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // A result counts as success only when it is non-null and isAvailable
                        // returns true.
                        if (result != null && result.isAvailable()) {
                            onSuccess(action, page, result, params);
                            // Related pages are notified only after a successful load.
                            notifyDataChanged();
                        } else {
                            onFail(action, page, result, params);
                        }
                    }
                });
            }
        }, getClass().getSimpleName()).start();
    }

    /**
     * UI线程，第一页时显示加载中
     */
    public void onPreAction(int action, int page) {
        // Page 1 shows the loading view; later pages, as when loading more, do not.
        if (page == 1) {
            getLoadingView().showLoading();
        }
    }

    /**
     * 工作线程，返回请求结果
     */
    public ResponseData onProcess(int action, int page, Object... params) {
        // The default returns null, so a page that does not override this always ends in onFail.
        return null;
    }

    public void onSuccess(int action, int page, ResponseData data, Object... params) {
        // Subclasses may override either the form with params or the three-argument form, since
        // this one forwards to the latter.
        onSuccess(action, page, data);
    }

    public void onSuccess(int action, int page, ResponseData data) {
        showContent();
    }

    public void onFail(int action, int page, ResponseData data, Object... params) {
        onFail(action, page, data);
    }

    /**
     * 在空页面显示错误：无应答时显示网络错误，否则显示服务器的提示
     */
    public void onFail(int action, int page, ResponseData data) {
        getLoadingView().setVisibility(View.GONE);
        // A null result or one with an empty error code shows the no-network text; any non-empty
        // error code shows getErrorDescription instead.
        if (data == null || TextUtils.isEmpty(data.getErrorCode())) {
            getEmptyView().showNoNetwork();
        } else {
            getEmptyView().showError(data.getErrorDescription());
        }
    }

    /**
     * 可缓存请求的描述
     */
    public RequestTask createTask(int action, int page, Object... params) {
        return null;
    }

    public void onLoadCache(int action, int page, ResponseData data) {
        // Cached data is reported by hiding the overlays.
        showContent();
    }
}
