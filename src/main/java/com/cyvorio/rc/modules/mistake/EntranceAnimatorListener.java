/*
 * Sets up the result screen around the score panel's slide-in animation. At the start it records
 * the panel's height and hides the two clear panels. At the end it scales those panels in and
 * picks one of three effects by the right rate.
 */
package com.cyvorio.rc.modules.mistake;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.knwbox.rc.stuent.pk.R;
import com.nineoldandroids.animation.Animator;

class EntranceAnimatorListener implements Animator.AnimatorListener {
    final WrongResultFragment fragment;

    EntranceAnimatorListener(WrongResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // ScoreUpdateListener multiplies this height by the animated value. Until it is set here,
        // panelHeight is 0 and the panel gets no offset.
        fragment.panelHeight = fragment.scorePanel.getMeasuredHeight();
        fragment.scorePanel.setVisibility(View.VISIBLE);
        // These stay invisible until the scale animators started in onAnimationEnd reveal them
        // through ScaleAnimatorListener.
        fragment.clearCountPanel.setVisibility(View.INVISIBLE);
        fragment.clearDoneText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The clear-count panel always scales in. The done text scales in only when rightRate is
        // non-zero, so an all-wrong result leaves it invisible.
        fragment.animateClearPanel();
        if (fragment.resultInfo.rightRate != 0) {
            fragment.animateClearDone();
        }

        // Exact float compares, matching onViewCreated's icon choice. A rate of 100 shows
        // snowfall, 0 shows the crying and broken heart frame animations, and any other rate, for
        // example 60, shows the rotating stars.
        if (fragment.resultInfo.rightRate == 100.0f) {
            fragment.snowFall.setVisibility(View.VISIBLE);
            fragment.starPanel.setVisibility(View.GONE);
            fragment.cryImage.setVisibility(View.GONE);
            fragment.breakHeartImage.setVisibility(View.GONE);
            fragment.snowFall.start(5);
        } else if (fragment.resultInfo.rightRate == 0.0f) {
            fragment.snowFall.setVisibility(View.GONE);
            fragment.starPanel.setVisibility(View.GONE);
            fragment.cryImage.setVisibility(View.VISIBLE);
            fragment.breakHeartImage.setVisibility(View.VISIBLE);
            fragment.cryImage.setImageResource(R.anim.anim_cry);
            // After setImageResource the drawable is the frame animation, and it only plays once
            // start is called.
            AnimationDrawable cryAnim = (AnimationDrawable)fragment.cryImage.getDrawable();
            if (null != cryAnim) {
                cryAnim.start();
            }
            fragment.breakHeartImage.setImageResource(R.anim.anim_breakheart);
            AnimationDrawable breakHeartAnim = (AnimationDrawable)fragment.breakHeartImage.getDrawable();
            if (null != breakHeartAnim) {
                breakHeartAnim.start();
            }
        } else  {
            fragment.snowFall.setVisibility(View.GONE);
            fragment.starPanel.setVisibility(View.VISIBLE);
            fragment.cryImage.setVisibility(View.GONE);
            fragment.breakHeartImage.setVisibility(View.GONE);
            // Stars 1 and 4 get the big bitmap and stars 2 and 3 the small one, both decoded in
            // onViewCreated.
            fragment.star1.startRotation(fragment.bigStarBitmap, 0);
            fragment.star2.startRotation(fragment.smallStarBitmap, 0);
            fragment.star3.startRotation(fragment.smallStarBitmap, 0);
            fragment.star4.startRotation(fragment.bigStarBitmap, 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
