/*
 * Provides a shared base for the class-fight popups. The two static factories build a subclass
 * instance through ActionSheet.create, apply the same animation, position, gravity and cancel
 * settings, store the host activity, and only then call the subclass's createView and install its
 * result as the custom view. This order matters because createView implementations inflate layouts
 * with getHostActivity, so the activity has to be set first. create also sets an anchor rule and a
 * 50dp margin. createWithTouch sets neither and instead attaches a listener that closes the dialog
 * on any touch of its content.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.app.Activity;
import android.view.View;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.AnimType;
import com.solsabex.framework.app.actionsheet.TransitionStyle;
import com.solsabex.framework.utils.DisplayUtils;
import com.cyvorio.base.dialog.BaseDialog;

public abstract class BlockDialog extends BaseDialog {

    /**
     * Host activity, set by the factories before createView runs; subclasses use it for inflation,
     * animation loading and fragment instantiation.
     */
    private Activity activity;

    /**
     * clazz must name a BlockDialog subclass, otherwise the cast on the next line throws
     * ClassCastException.
     */
    public static BlockDialog create(Activity activity, Class clazz, int gravity) {
        BlockDialog dialog = (BlockDialog) ActionSheet.create(activity, clazz, null);
        dialog.setAnimType(AnimType.ANIM_NONE);
        dialog.setOutsideTouchable(false);
        dialog.setAnimStyle(TransitionStyle.STYLE_DROP);
        dialog.setPosition(1);
        dialog.setGravity(gravity);
        dialog.setCancelable(true);
        dialog.setAnchorRule(10);
        // The margin is given in dp and converted to pixels for the current screen density.
        dialog.setMargin(DisplayUtils.dip2px(50.0F));
        dialog.setActivity(activity);

        View view = dialog.createView();
        dialog.setCustomView(view);
        return dialog;
    }

    public static BlockDialog createWithTouch(Activity activity, Class clazz, int gravity) {
        BlockDialog dialog = (BlockDialog) ActionSheet.create(activity, clazz, null);
        dialog.setAnimType(AnimType.ANIM_NONE);
        dialog.setOutsideTouchable(false);
        dialog.setAnimStyle(TransitionStyle.STYLE_DROP);
        dialog.setPosition(1);
        dialog.setGravity(gravity);
        dialog.setCancelable(true);
        dialog.setActivity(activity);

        View view = dialog.createView();
        // any touch on the content closes the dialog
        view.setOnTouchListener(new TouchDismissListener(dialog));
        dialog.setCustomView(view);
        return dialog;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Each factory call invokes this once, after setActivity, and shows the returned view as the
     * dialog's content.
     */
    public abstract View createView();
}
