/*
 * Builds a layout animation in which each child of a view group fades in while sliding up from
 * half its own height into place, with the children started one after another.
 */
package com.cyvorio.base.anim;

import android.content.res.Resources;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 列表项依次自下而上淡入
 */
public class ListAnimationController extends LayoutAnimationController {

    public ListAnimationController() {
        // The delay 0.2 starts each child one fifth of the animation's duration after the one
        // before it, so a 400 ms duration would space the children 80 ms apart.
        super(createAnimation(), 0.2f);
    }

    private static Animation createAnimation() {
        // true makes the alpha and translate animations share the set's interpolator, and the
        // duration set on the set applies to both.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(Resources.getSystem().getInteger(android.R.integer.config_mediumAnimTime));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        return set;
    }
}
