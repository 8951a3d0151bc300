/*
 * Fragment base whose view is built only by the final onCreateView. Subclasses supply that view
 * through createContent, and if setSlideable(true) was called first, the view is placed over a dim
 * layer inside an HSlidingPaneLayout. Layout events arrive through SlidingPaneForwarder with open
 * and close swapped; they update the dim layer and the panelOpen flag and are passed on to an
 * optional listener. finish either drives the sliding layout to its final position or, when there
 * is no layout, calls onPanelClosed directly. The back key and any reported error both end in
 * finish.
 */
package com.solsabex.framework.app.actionsheet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsabex.framework.app.widget.HSlidingPaneLayout;
import com.solsabex.framework.app.widget.SlidingPaneListener;

/**
 * Note: We made an assumption that the layout will not change
 * after setContentView.
 * <p/>
 * 默认不支持滑动效果
 */
public class SlidingPaneFragment extends KeyAwareFragment implements
        SlidingPaneListener {

    protected LayoutInflater inflater;
    private HSlidingPaneLayout slidingLayout;
    private View dimView;
    private SlidingPaneListener listener;

    private boolean panelOpen = false;
    /**
     * Read only in onCreateView, so setSlideable has no effect once the view exists.
     */
    private boolean slideable = false;
    /**
     * Remembers a closeWhenReady call made before the sliding layout existed.
     */
    private boolean closeRequested = false;

    private SlidingPaneListener paneListener = new SlidingPaneForwarder(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;

        if (slideable) {
            dimView = new View(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            View showView = createContent(container, savedInstanceState);
            slidingLayout = new HSlidingPaneLayout(getActivity());
            slidingLayout.setSlidingListener(paneListener);
            // Dimming is drawn by dimView in onPanelSlide.
            slidingLayout.setSliderFadeColor(0);
            // dimView is added first, so it is drawn beneath the content view.
            slidingLayout.addView(dimView, params);
            slidingLayout.addView(showView, params);

            slidingLayout.setContentView(showView);

            // Applies a close that closeWhenReady requested before the layout was built.
            if (closeRequested) {
                slidingLayout.closePane();
            }

            // In both branches attachViews receives the content view itself, not the sliding
            // wrapper.
            attachViews(showView);
            return slidingLayout;
        } else {
            View showView = createContent(container, savedInstanceState);
            attachViews(showView);
            return showView;
        }
    }

    public View createContent(ViewGroup container, Bundle savedInstanceState) {
        // Returns null by default; subclasses override this to provide the screen's view.
        return null;
    }

    @Override
    public void onError(Throwable error) {
        // Any error reported to this fragment ends it through finish.
        finish();
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {

        // Back is always consumed and ends the fragment; other keys go to KeyAwareFragment, which
        // by default reports them as unhandled.
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                handled = super.handleKey(keyCode, event);
                break;
        }

        return handled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The listener is detached so that later layout callbacks cannot reach this fragment after
        // its view is gone.
        if (slidingLayout != null) {
            slidingLayout.setSlidingListener(null);
        }
        dimView = null;
        slidingLayout = null;
        listener = null;
    }

    public void setListener(SlidingPaneListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called before the view exists; onCreateView() applies the request once the layout is built.
     */
    public void closeWhenReady() {
        closeRequested = true;
        if (slidingLayout != null) {
            slidingLayout.closePane();
        }
    }

    public void finish() {
        // The layout is closed, locked, then opened; through SlidingPaneForwarder the open event
        // reaches this fragment as onPanelClosed.
        if (slidingLayout != null) {
            slidingLayout.closePane();
            setSlidingLocked(true);
            slidingLayout.openPane();
        } else {
            // Without a sliding layout, the close callback runs at once with no panel view.
            onPanelClosed((View) null);
        }
    }

    public void setSlidingLocked(boolean locked) {
        if (slidingLayout != null) {
            slidingLayout.setLocked(locked);
        }
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    public void onPanelOpened(View panel) {
        if (listener != null) {
            listener.onPanelOpened(panel);
        }
        panelOpen = true;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (listener != null) {
            listener.onPanelSlide(panel, slideOffset);
        }

        if (dimView != null) {
            // The dim alpha falls as the pane slides: offset 0 gives 150 of 255, offset 0.5 gives
            // 75, and offset 1 gives 0.
            float alpha = 1 - slideOffset;
            dimView.setBackgroundColor(Color.argb((int) (150 * alpha),
                    0, 0, 0));
        }
    }

    @Override
    public void onPanelClosed(View panel) {
        if (listener != null) {
            listener.onPanelClosed(panel);
        }
        panelOpen = false;
    }
}
