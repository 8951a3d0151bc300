/*
 * A horizontally scrolling row of items, all held in one inner LinearLayout. addItem appends a
 * view, schedules a scroll to it and plays a scale-and-fade-in animation. removeItem shrinks the
 * view's layout size and alpha to zero with a ValueAnimator, and removal is then posted to the UI
 * thread. At most one scroll waits in pendingScroll: a new request cancels the old one, detaching
 * from the window cancels it, and attaching again reposts it.
 */
package com.cyvorio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.solsabex.framework.utils.UiThreadHandler;

public class HScrollLinearLayout extends HorizontalScrollView {

    /**
     * Set by scrollToChild and cleared by ScrollToViewRunnable once it has run.
     */
    Runnable pendingScroll = null;

    LinearLayout container;

    public HScrollLinearLayout(Context context) {
        this(context, null);
    }

    public HScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFillViewport(false);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(getContext());
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---------------public api-----------------//

    public void addItem(View view) {
        if (view == null) {
            return;
        }
        // Each item keeps its own size and is centred vertically in the row.
        android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        container.addView(view, lp);
        // 滚动到最右边
        scrollToChild(container.getChildCount() - 1);
        // 添加动画
        Animation anim = createShowAnimation();
        // The base createShowAnimation always returns an animation. The view is hidden first so
        // that it does not show at full size before ShowViewListener reveals it when the animation
        // starts.
        if (anim != null) {
            view.setVisibility(View.INVISIBLE);
            anim.setAnimationListener(new ShowViewListener(this, view));
            view.startAnimation(anim);
        }
    }

    public void removeItem(View view) {
        if (view == null) {
            return;
        }
        // The base createScaleAnimator always returns an animator, so removeViewSilently is
        // reached directly only when an override returns null.
        ValueAnimator animator = createScaleAnimator();
        if (animator != null) {
            // The size is read before the animation starts because ScaleUpdateListener overwrites
            // the layout params with fractions of these values. For example, a 120x80 view at
            // fraction 0.5 becomes 60x40.
            int viewHeight = view.getHeight();
            int viewWidth = view.getWidth();
            animator.addListener(new HideAnimatorListener(this, view));
            animator.addUpdateListener(new ScaleUpdateListener(this, view, viewWidth, viewHeight));
            animator.start();
            return;
        }
        removeViewSilently(view);
    }

    public ValueAnimator createScaleAnimator() {
        // Produces a fraction that falls from 1 to 0 over 200 ms, speeding up toward the end.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0f);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.setDuration(200);
        return scaleAnimator;
    }

    final void removeViewSilently(View view) {
        // RemoveViewRunnable runs later on the UI thread; it retargets the scroll and then
        // detaches the view.
        UiThreadHandler.post(new RemoveViewRunnable(this, view));
    }

    public Animation createShowAnimation() {
        // Scales from zero to full size around the view's own centre while fading in. The
        // overshoot interpolator, with tension 1.5, briefly grows the item past full size before
        // it settles.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(200);
        set.setInterpolator(new OvershootInterpolator(1.5f));
        return set;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll requested while the view was detached is posted again once the view is back in
        // a window.
        if (pendingScroll != null) {
            post(pendingScroll);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the callback is removed; pendingScroll is kept so that onAttachedToWindow can
        // repost it.
        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
    }

    public void scrollToChild(int idx) {
        // Out-of-range indexes are ignored and leave any pending scroll untouched. This includes
        // -1 for an empty container.
        if (idx >= 0 && idx < container.getChildCount()) {
            View child = container.getChildAt(idx);
            // Cancelling the earlier runnable makes several quick requests end in a single scroll
            // to the latest target.
            if (pendingScroll != null) {
                removeCallbacks(pendingScroll);
            }
            pendingScroll = new ScrollToViewRunnable(this, child);
            // The 200 ms delay lets a newly added child be laid out first, because the runnable
            // reads its left edge and measured width.
            postDelayed(pendingScroll, 200);
        }
    }
}
