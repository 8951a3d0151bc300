/*
 * RelativeLayout that lets the user drag its last child around and snaps it toward the nearer side
 * when released. onInterceptTouchEvent takes a gesture only when the down lands within 10dp of
 * that child. onTouchEvent then moves the child by changing its right and bottom margins, kept
 * inside the panel. On release it either forwards a click or animates the child to 6dp from the
 * closer edge. touchingTarget and moved carry the gesture state between the two methods.
 */
package com.cyvorio.rc.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cyvorio.base.utils.DensityUtil;

@SuppressLint("ClickableViewAccessibility")
public class DragablePanel extends RelativeLayout {
    /**
     * The floating view that is dragged: the panel's last child, drawn above the others.
     */
    View target;
    /**
     * Set by snapToEdge. It is true when the child's left is in the left half of the free width.
     */
    boolean leftSide = true;

    /**
     * 按下时的坐标
     */
    private float downX;
    /**
     * 按下时的坐标
     */
    private float downY;
    /**
     * 上次滑动坐标
     */
    private float lastX;
    /**
     * 上次滑动坐标
     */
    private float lastY;
    /**
     * 是否触摸在view上
     */
    private boolean touchingTarget = false;

    /**
     * Becomes true once a move passes the 2dp threshold. On release it decides between a click and
     * a snap.
     */
    private boolean moved = false;

    public DragablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read once after inflation, so the dragged view is whichever child is last in the layout
        // at that moment.
        target = getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = ev.getX();
                downY = ev.getY();
                final int Extent = DensityUtil.dpToPx(10);
                // The hit box is the child's bounds grown by 10dp on every side. For example, a
                // 48x48 child at (100,200), with 10dp = 30px, accepts downs from x 70 to 178 and y
                // 170 to 278.
                Rect rect = new Rect(target.getLeft() - Extent, target.getTop() - Extent, target.getLeft() + target.getWidth() + Extent, target.getTop() + target.getHeight() + Extent);
                touchingTarget = rect.contains((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchingTarget = false;
                moved = false;
                break;

        }
        // Returning true takes the gesture from the children, and this view's onTouchEvent
        // receives the down and every later event. A down outside the box leaves the gesture with
        // the children.
        return touchingTarget;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int event = e.getAction();
        final float x = e.getX();
        final float y = e.getY();
        switch (event) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas are measured from the last applied position, not from the down point.
                final float dx = x - lastX;
                final float dy = y - lastY;

                // Stops ancestors from intercepting while the child is dragged. It is released
                // again on up.
                getParent().requestDisallowInterceptTouchEvent(true);
                final int point = DensityUtil.dpToPx(2);
                // Either axis must move more than 2dp, so a purely horizontal or vertical drag
                // still moves the target.
                if (Math.abs(dx) > point || Math.abs(dy) > point) {
                    moved = true;
                    LayoutParams params = (LayoutParams) target.getLayoutParams();
                    // Margins move opposite to the finger. Dragging right by 20px lowers
                    // rightMargin by 20, which shifts the child right. The float result is
                    // truncated toward zero to an int.
                    params.rightMargin -= dx;
                    params.bottomMargin -= dy;
                    // 限制不能超出屏幕上下左右
                    if (params.rightMargin > (getWidth() - target.getWidth())) {
                        params.rightMargin = getWidth() - target.getWidth();
                    }
                    if (params.rightMargin < 0) {
                        params.rightMargin = 0;
                    }
                    if (params.bottomMargin > (getHeight() - target.getHeight())) {
                        params.bottomMargin = getHeight() - target.getHeight();
                    }
                    if (params.bottomMargin < 0) {
                        params.bottomMargin = 0;
                    }
                    requestLayout();
                    // Updated only when a step is applied, so motion below the threshold adds up
                    // into the next step.
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                // A gesture that never passed the 2dp threshold counts as a tap and is forwarded
                // to the child as a click.
                if (!moved) {
                    clickTarget();
                } else {
                    snapToEdge();
                }
                touchingTarget = false;
                moved = false;
                break;
        }
        // A down that reaches this view outside the hit box returns false, so the rest of that
        // gesture is not sent here. After up the flag is reset.
        return touchingTarget;
    }

    private void clickTarget() {
        target.performClick();
    }

    private void snapToEdge() {
        // The split point is half the free width. For example, a 1080px panel and a 120px child
        // split at 480, so a left of 300 snaps left.
        if (target.getLeft() < (getWidth() - target.getWidth()) / 2) {
            leftSide = true;
        } else {
            leftSide = false;
        }
        // A translationX from the laid-out position to 6dp from the chosen edge. For example, a
        // child at left 300 snapping left, with 6dp = 18px, moves by -282.
        float distance = leftSide ? (-target.getLeft() + DensityUtil.dpToPx(6)) : (getWidth() - target.getLeft() - target.getWidth() - DensityUtil.dpToPx(6));
        // Animates over 200ms with nineoldandroids' ViewPropertyAnimator. Completion goes to
        // PanelAnimatorListener.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(target).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200L).translationX(distance).setListener(new PanelAnimatorListener(this)).start();
    }

}
