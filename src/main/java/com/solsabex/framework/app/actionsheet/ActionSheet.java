/*
 * Builds and runs a modal sheet fragment: a translucent full-screen RelativeLayout holding a white
 * vertical panel with an optional title, an optional caller-supplied view and up to two text
 * buttons. The anchor rule, margin, custom view and cancelable flag are read when onCreateView
 * builds the hierarchy, so they must be set before the view is created. setCancelable also rewires
 * the backdrop listener afterward. create() instantiates and attaches the fragment, show() hands
 * it to the host and records it in the shared activeSheets list, and onPanelClosed notifies the
 * dismiss listener and removes it again. Enter and exit animators are chosen by animStyle, and the
 * drop style is driven by helper listener classes in this package.
 */
package com.solsabex.framework.app.actionsheet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsabex.framework.app.HostActivity;
import com.solsabex.framework.utils.UiUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class ActionSheet extends PeriodicFragment {

    /**
     * Open sheets, newest at index 0; show() adds and onPanelClosed removes.
     */
    static ArrayList activeSheets;
    /**
     * Full-screen translucent backdrop returned by onCreateView; which click listener it has
     * depends on the cancelable flag.
     */
    protected RelativeLayout rootLayout;
    /**
     * Extra RelativeLayout between root and container, created only on the wrapContent path and
     * null otherwise, which getContainerView relies on.
     */
    protected RelativeLayout contentWrapper;
    /**
     * White vertical panel that buildLayout fills in order: title, title divider, custom view,
     * bottom divider, button row.
     */
    protected LinearLayout container;
    protected TextView titleView;
    protected LinearLayout buttonRow;
    protected View titleDivider;
    protected View bottomDivider;
    protected View buttonDivider;
    protected TextView cancelButton;
    protected TextView confirmButton;
    /**
     * Package-visible so CancelClickListener can report to it; when null, cancel taps do nothing.
     */
    OnItemClickListener itemClickListener;
    private String title;
    private boolean cancelable;
    private String confirmText;
    private String cancelText;
    private PanelListener dismissListener;
    private View customView;
    private TransitionStyle animStyle;
    /**
     * Pixel offset from the anchored edge, used only when anchorRule is 10 (ALIGN_PARENT_TOP) or
     * 12 (ALIGN_PARENT_BOTTOM).
     */
    private int margin;
    /**
     * RelativeLayout rule verb added to the panel's layout params; the default 13 is
     * CENTER_IN_PARENT.
     */
    private int anchorRule;
    private boolean wrapContent;
    /**
     * Panel height captured by SlideAnimatorListener when the drop animation starts and read by
     * SlideUpdateListener on every frame.
     */
    int measuredHeight;

    static {
        activeSheets = new ArrayList();
    }

    /**
     * Defaults are cancelable, scale animation, centered with no margin and no wrapper.
     */
    public ActionSheet() {
        cancelable = true;
        animStyle = TransitionStyle.STYLE_SCALE;
        margin = 0;
        anchorRule = 13;
        wrapContent = false;
        setAnimType(AnimType.ANIM_NONE);
        setSlideable(false);
        setDisplayMode(1);
    }

    /**
     * 创建弹框并关联宿主，使show()可以显示
     */
    public static ActionSheet create(Activity activity, Class clazz, Bundle args) {
        // Fragment.instantiate creates the instance through its no-argument constructor and stores
        // args as the fragment's arguments; clazz must be ActionSheet or a subclass, or the cast
        // throws ClassCastException.
        ActionSheet sheet = (ActionSheet) Fragment.instantiate(activity, clazz.getName(), args);
        // A caller that is not a HostActivity gets back a sheet that has not been attached.
        if (activity instanceof HostActivity) {
            sheet.attach((HostActivity) activity, null);
        }
        return sheet;
    }

    public void show() {
        getHost().showFragment(this);
        // Calling show twice adds the same sheet twice, and remove in onPanelClosed drops only the
        // first occurrence.
        activeSheets.add(0, this);
        onStackChanged();
    }

    public void setCustomView(View view) {
        customView = view;
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    public String make() {
        return title;
    }

    public void dismiss() {
        finish();
    }

    /**
     * Before the view exists only the flag is stored for onCreateView; afterwards the backdrop
     * listener is swapped at once, with DismissClickListener calling finish on a tap.
     */
    public void setCancelable(boolean flag) {
        cancelable = flag;
        if (rootLayout != null)
            if (flag)
                rootLayout.setOnClickListener(new DismissClickListener(this));
            else
                rootLayout.setOnClickListener(null);
    }

    public void setAnimStyle(TransitionStyle transitionstyle) {
        animStyle = transitionstyle;
    }

    @Override
    public Animator createEnterAnimator() {
        // Stays null, and so is returned, for a style with no branch here and for STYLE_BOTTOM
        // when there is no container view.
        Animator animator = null;
        if (animStyle == TransitionStyle.STYLE_SCALE) {
            // Panel grows from zero to full size on both axes over 200 ms.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(container, "scaleX", new float[]{
                    0.0F, 1.0F
            });
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(container, "scaleY", new float[]{
                    0.0F, 1.0F
            });
            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new DecelerateInterpolator());
            animSet.setDuration(200L);
            animSet.playTogether(new ObjectAnimator[]{
                    scaleXAnim, scaleYAnim
            });
            animator = animSet;
        } else if (animStyle == TransitionStyle.STYLE_DROP) {
            // Panel is INVISIBLE until the animator starts; SlideAnimatorListener then records its
            // height and shows it, and SlideUpdateListener turns the value 1 to 0 into an upward
            // offset that shrinks to zero.
            container.setVisibility(4);
            final ValueAnimator dropAnimator = ValueAnimator.ofFloat(new float[]{
                    1.0F, 0.0F
            });
            dropAnimator.setDuration(200L);
            dropAnimator.setStartDelay(100L);
            dropAnimator.setInterpolator(new DecelerateInterpolator());
            dropAnimator.addUpdateListener(new SlideUpdateListener(this));
            dropAnimator.addListener(new SlideAnimatorListener(this));
            dropAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator = dropAnimator;
        } else if (animStyle == TransitionStyle.STYLE_BOTTOM && getContainerView() != null) {
            ((android.widget.RelativeLayout.LayoutParams) getContainerView().getLayoutParams()).addRule(12);
            getContainerView().setVisibility(4);
            final ValueAnimator bottomAnimator = ValueAnimator.ofFloat(new float[]{
                    1.0F, 0.0F
            });
            bottomAnimator.setDuration(200L);
            bottomAnimator.setStartDelay(100L);
            bottomAnimator.setInterpolator(new DecelerateInterpolator());
            bottomAnimator.addUpdateListener(new ScaleUpdateListener(this));
            bottomAnimator.addListener(new MeasureStartListener(this));
            bottomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator = bottomAnimator;
        }
        return animator;
    }

    @Override
    public Animator createExitAnimator() {
        Animator animator;
        if (animStyle == TransitionStyle.STYLE_SCALE) {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(container, "scaleX", new float[]{
                    1.0F, 0.0F
            });
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(container, "scaleY", new float[]{
                    1.0F, 0.0F
            });
            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new AccelerateInterpolator());
            animSet.setDuration(200L);
            animSet.playTogether(new ObjectAnimator[]{
                    scaleXAnim, scaleYAnim
            });
            animator = animSet;
        } else if (animStyle == TransitionStyle.STYLE_DROP) {
            int screenHeight = UiUtils.getScreenHeight(getHostActivity());
            // Slides the panel down by the screen height minus its top; for example, a 1920 px
            // screen and a top of 660 px give 1260 px.
            animator = ObjectAnimator.ofFloat(container, "translationY", new float[]{
                    0.0F, screenHeight - container.getTop()
            });
            animator.setDuration(200L);
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (animStyle == TransitionStyle.STYLE_BOTTOM) {
            if (getContainerView() == null) {
                animator = null;
            } else {
                // Moves the panel down by its own height, which takes a bottom-pinned panel fully
                // past its parent's bottom edge.
                animator = ObjectAnimator.ofFloat(getContainerView(), "translationY", new float[]{
                        0.0F, getContainerView().getHeight()
                });
                animator.setDuration(200L);
                animator.setInterpolator(new AccelerateInterpolator());
            }
        } else {
            animator = null;
        }
        return animator;
    }

    public ViewGroup getContainerView() {
        // Returns the outermost panel view, so animations and the bottom rule act on the wrapper
        // when there is one.
        return contentWrapper != null ? contentWrapper : container;
    }

    protected int getSideMargin() {
        // Value in dp, converted in both onCreateView and buildButtons; overriding it changes both
        // the inset and the computed button width.
        return 35;
    }

    public void setMargin(int i) {
        margin = i;
    }

    public void setAnchorRule(int i) {
        anchorRule = i;
    }

    @Override
    public View onCreateView(Bundle bundle) {
        rootLayout = new RelativeLayout(getHostActivity());
        // Alpha 0x4c over black gives a dimmed, see-through backdrop.
        rootLayout.setBackgroundColor(0x4c000000);
        container = new LinearLayout(getHostActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(-1);
        // Clickable so taps on the panel are consumed here and do not reach the backdrop's click
        // listener.
        container.setClickable(true);
        int sideMargin = UiUtils.dipToPx(getSideMargin());
        // Full width (MATCH_PARENT) less the side margins, with the height wrapping the content.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        layoutparams.addRule(anchorRule);
        // margin only affects the edge the panel is anchored to and is ignored for the default
        // centered rule.
        if (anchorRule == 10)
            layoutparams.topMargin = margin;
        else
        if (anchorRule == 12)
            layoutparams.bottomMargin = margin;
        layoutparams.leftMargin = sideMargin;
        layoutparams.rightMargin = sideMargin;
        if (!wrapContent) {
            rootLayout.addView(container, layoutparams);
        } else {
            contentWrapper = new RelativeLayout(getHostActivity());
            rootLayout.addView(contentWrapper, layoutparams);
            contentWrapper.setClickable(true);
            contentWrapper.addView(container, new android.widget.RelativeLayout.LayoutParams(-1, -2));
        }
        // A non-cancelable sheet gets no backdrop listener; a later setCancelable(true) installs
        // DismissClickListener instead.
        if (cancelable)
            rootLayout.setOnClickListener(new CloseClickListener(this));
        // Content is built only after the panel is attached, and every build step adds directly to
        // container.
        buildLayout();
        return rootLayout;
    }

    @Override
    public void onPanelClosed(View view) {
        super.onPanelClosed(view);
        // The dismiss listener runs while the sheet is still in activeSheets; removal happens
        // after it.
        if (dismissListener != null)
            dismissListener.onDismiss(this);
        activeSheets.remove(this);
        onStackChanged();
    }

    private void onStackChanged() {
    }

    public void setDismissListener(PanelListener panellistener) {
        dismissListener = panellistener;
    }

    protected void buildLayout() {
        buildTitle();
        addCustomView(getCustomView());
        buildButtons();
    }

    protected void buildTitle() {
        int titleHeight = UiUtils.dipToPx(45F);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, titleHeight);
        layoutparams.leftMargin = UiUtils.dipToPx(20F);
        layoutparams.gravity = 16;
        container.addView(titleView = createTitleView(), layoutparams);
        // When make() is null or empty the title row is hidden, not removed, and the divider below
        // it stays.
        if (TextUtils.isEmpty(make()))
            titleView.setVisibility(View.GONE);
        else
            titleView.setText(make());
        // A 0.5 dp hairline inset 20 dp on each side.
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, UiUtils.dipToPx(0.5F));
        layoutparams1.leftMargin = layoutparams1.rightMargin = UiUtils.dipToPx(20F);
        if (container != null)
            container.addView(titleDivider = createDivider(), layoutparams1);
    }

    protected void addCustomView(View view) {
        if (view != null) {
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            container.addView(view, layoutparams);
        }
    }

    protected void buildButtons() {
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, UiUtils.dipToPx(0.5F));
        layoutparams.leftMargin = layoutparams.rightMargin = UiUtils.dipToPx(20F);
        if (container != null)
            container.addView(bottomDivider = createDivider(), layoutparams);
        // The bottom divider is hidden only when both button texts are empty.
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText))
            bottomDivider.setVisibility(8);
        buttonRow = new LinearLayout(getHostActivity());
        buttonRow.setOrientation(0);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-1, UiUtils.dipToPx(44F));
        container.addView(buttonRow, layoutparams1);
        int screenWidth = UiUtils.getScreenWidth(getHostActivity());
        int sideMargin = UiUtils.dipToPx(getSideMargin());
        int dividerWidth = UiUtils.dipToPx(1.0F);
        // Two buttons split the panel's inner width around a 1 dp divider; e.g. 1080 px wide at 3x
        // density: (1080 - 2*105 - 3) / 2 = 433.
        int buttonWidth = ((screenWidth - sideMargin * 2) - dividerWidth) / 2;
        // When only one text is set, the single visible button takes the doubled width, 866 px in
        // the example above.
        if (TextUtils.isEmpty(confirmText) || TextUtils.isEmpty(cancelText))
            buttonWidth <<= 1;
        // Both buttons share one params object, so they always get the same width.
        android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(buttonWidth, -1);
        buttonRow.addView(cancelButton = createButton(), layoutparams2);
        buttonRow.addView(buttonDivider = createVerticalDivider(), new android.widget.LinearLayout.LayoutParams(UiUtils.dipToPx(1.0F), -1));
        buttonRow.addView(confirmButton = createButton(), layoutparams2);
        confirmButton.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(confirmText))
            confirmButton.setText(confirmText);
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
        // With no texts at all the whole 44 dp row is hidden as well.
        if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText))
            buttonRow.setVisibility(8);
        // Listeners are set even on hidden buttons; cancel reports index 1 through
        // CancelClickListener.
        confirmButton.setOnClickListener(new ExpandClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    protected TextView createButton() {
        TextView textview = new TextView(getHostActivity());
        // Gravity 17 is CENTER, and text size unit 1 is dp.
        textview.setGravity(17);
        textview.setTextColor(0xff8f8f8f);
        textview.setTextSize(1, 18F);
        return textview;
    }

    protected View createDivider() {
        View view = new View(getHostActivity());
        view.setBackgroundColor(0xffb8b8b8);
        return view;
    }

    protected View createVerticalDivider() {
        View view = new View(getHostActivity());
        view.setBackgroundColor(0xffd1d1d1);
        return view;
    }

    protected TextView createTitleView() {
        TextView textview = new TextView(getHostActivity());
        textview.setEllipsize(android.text.TextUtils.TruncateAt.END);
        textview.setSingleLine(true);
        textview.setTextColor(0xff525252);
        textview.setGravity(16);
        textview.setTextSize(1, 18F);
        return textview;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }
}
