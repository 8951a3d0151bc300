/*
 * Shows the result of a wipe session from an ExamDetail passed in the arguments. onViewCreated
 * picks icons by the right rate, fills in the counts, decodes the star bitmaps and starts the
 * entrance animation. ScoreUpdateListener slides the score panel in, then EntranceAnimatorListener
 * scales in the clear panels and starts the snowfall, crying or star effect. Clicks go to
 * WrongResultClickListener, and the back key goes to the WrongResultCallback instead of closing
 * the screen. Action 10 spends a power card as in WrongQuestionFragment; other actions go to the
 * base class.
 */
package com.cyvorio.rc.modules.mistake;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.bean.PowerCardInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.widgets.RotatingStar;
import com.cyvorio.rc.widgets.SnowFall;
import com.knwbox.rc.stuent.pk.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

public class WrongResultFragment extends RequestFragment {
    @AttachViewId(R.id.wrong_result_clear_panel)
    private View clearPanel;
    /**
     * The effect views are package-private because EntranceAnimatorListener shows, hides and
     * starts them.
     */
    @AttachViewId(R.id.wrong_result_snowfall)
    SnowFall snowFall;

    @AttachViewId(R.id.wrong_result_star_panel)
    View starPanel;
    @AttachViewId(R.id.wrong_result_star1)
    RotatingStar star1;
    @AttachViewId(R.id.wrong_result_star2)
    RotatingStar star2;
    @AttachViewId(R.id.wrong_result_star3)
    RotatingStar star3;
    @AttachViewId(R.id.wrong_result_star4)
    RotatingStar star4;

    @AttachViewId(R.id.wrong_result_cry)
    ImageView cryImage;
    @AttachViewId(R.id.wrong_result_breakheart)
    ImageView breakHeartImage;

    /**
     * Read from the arguments in onCreateView. Its rightRate selects the icons here and the
     * effects in EntranceAnimatorListener.
     */
    ExamDetail resultInfo;
    Dialog dialog;
    CardStore staminaService;
    private SyncManager itemService;
    /**
     * Written by EntranceAnimatorListener when the entrance animation starts and read by
     * ScoreUpdateListener on each frame.
     */
    int panelHeight;

    @AttachViewId(R.id.wrong_result_ok_btn)
    private View okButton;
    @AttachViewId(R.id.wrong_result_score_panel)
    View scorePanel;
    @AttachViewId(R.id.wrong_result_ic)
    private ImageView resultIcon;
    @AttachViewId(R.id.wrong_result_score_txt)
    private TextView scoreText;
    @AttachViewId(R.id.wrong_result_clear_cnt_txt)
    private TextView clearCountText;
    @AttachViewId(R.id.wrong_result_clear_tips_ic)
    private ImageView clearTipsIcon;
    @AttachViewId(R.id.wrong_result_clear_done_txt)
    TextView clearDoneText;
    @AttachViewId(R.id.wrong_result_clear_cnt_panel)
    View clearCountPanel;


    private View.OnClickListener clickListener = new WrongResultClickListener(this);
    /**
     * Decoded once in onViewCreated and handed to the rotating stars.
     */
    Bitmap bigStarBitmap = null;
    Bitmap smallStarBitmap = null;
    /**
     * Null until setBackListener is called. In that case the back key is consumed and does
     * nothing.
     */
    WrongResultCallback backListener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Not slideable, so the screen can't be swiped away.
        setSlideable(false);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        staminaService = (CardStore)getActivity().getSystemService("com.cyvorio.card");
        itemService = (SyncManager)getActivity().getSystemService("com.cyvorio.wb_manual");
        // The arguments must carry an ExamDetail under this key, because onViewCreated reads
        // resultInfo.rightRate directly.
        resultInfo = (ExamDetail)getArguments().getSerializable("bundle_args_result_info");
        return View.inflate(getActivity(), R.layout.layout_wrong_result, null);
    }

    @Override
    public void onViewCreated(View v, Bundle bundle) {
        super.onViewCreated(v, bundle);
        clearPanel.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        // The same three cases as the entrance effects: 100 is all right, 0 is all wrong, and any
        // other rate shows the cleared count.
        if (resultInfo.rightRate == 100f) {
            resultIcon.setImageResource(R.drawable.wrong_result_allright);
            clearTipsIcon.setImageResource(R.drawable.wrong_result_allright_tips);
            clearCountText.setVisibility(View.GONE);
        } else if (resultInfo.rightRate == 0) {
            resultIcon.setImageResource(R.drawable.wrong_result_allwrong);
            clearTipsIcon.setImageResource(R.drawable.wrong_result_allwrong_tips);
            clearCountText.setVisibility(View.GONE);
        } else {
            resultIcon.setImageResource(R.drawable.wrong_result_normal);
            clearTipsIcon.setImageResource(R.drawable.wrong_result_clear_tips);
            clearCountText.setVisibility(View.VISIBLE);
        }

        // All three counts are filled in for every case, even when the count text is hidden.
        clearCountText.setText("" + resultInfo.wipedWrongs);
        scoreText.setText("" + resultInfo.addIntegral + "");
        clearDoneText.setText("" + resultInfo.totalWipedWrongs + "");
        smallStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wrong_result_star_small);
        bigStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wrong_result_star_big);
        startEntranceAnimation();
    }

    private void startEntranceAnimation() {
        // Hidden until EntranceAnimatorListener shows it at the start, so it doesn't appear in its
        // final place during the 100 ms delay.
        scorePanel.setVisibility(View.INVISIBLE);
        // Runs from 1 to 0, so with ScoreUpdateListener the panel starts one panel height above
        // its place and ends in place.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(800);
        animator.setStartDelay(100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ScoreUpdateListener(this));
        animator.addListener(new EntranceAnimatorListener(this));
        // This replaces the DecelerateInterpolator set above, so the anticipate-overshoot curve is
        // the one used. Its values go slightly past 1 at the start and below 0 at the end, so the
        // panel rises a bit further before it slides and then passes its place before settling.
        animator.setInterpolator(new AnticipateOvershootInterpolator(1.2f));
        animator.start();
    }

    void animateClearPanel() {
        Animator animator = createScaleAnimator(clearCountPanel);
        animator.start();
    }

    void animateClearDone() {
        Animator animator = createScaleAnimator(clearDoneText);
        animator.start();
    }

    /**
     * Scales both axes from 0 to 1 together over 200 ms at a steady rate. ScaleAnimatorListener
     * makes the target visible as it starts.
     */
    private Animator createScaleAnimator(final View target) {
        AnimatorSet animtorSet = new AnimatorSet();
        final ObjectAnimator animationX = ObjectAnimator.ofFloat(target, "scaleX", 0, 1);
        final ObjectAnimator animationY = ObjectAnimator.ofFloat(target, "scaleY", 0, 1);
        animtorSet.playTogether(animationX, animationY);
        animtorSet.setDuration(200);
        animtorSet.setInterpolator(new LinearInterpolator());
        animtorSet.addListener(new ScaleAnimatorListener(this, target));
        return animtorSet;
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean result;
        // The back key always returns true, so the screen never closes itself; only the callback
        // decides what happens. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != backListener) {
                backListener.onOkClick();
            }
            result = true;
        } else {
            result = super.handleKey(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the snowfall, which runs only after a 100 rate.
        snowFall.stop();
    }

    @Override
    public ResponseData onProcess(int actionId, int mode, Object... objects) {
        ResponseData responseData;
        // Same power card spend as in WrongQuestionFragment. On a usable reply the card and
        // stamina services are updated.
        if (actionId == 10) {
            // refresh the power cards and stamina of the user
            String urlPower = ApiUrls.getUseOnePowerCardUrl();
            final PowerCardInfo powerCardInfo = (PowerCardInfo)new HttpProvider().post(urlPower, new PowerCardInfo());
            responseData = powerCardInfo;
            if (powerCardInfo.isAvailable()) {
                if (null != staminaService) {
                    staminaService.setPowerCard(powerCardInfo.powerCard);
                }
                if (null != itemService) {
                    itemService.setCurrent(powerCardInfo.manualValue);
                }
            }
        } else {
            // Any other action is left to the base class.
            responseData = super.onProcess(actionId, mode, objects);
        }
        return responseData;
    }
    /**
     * The callback's onOkClick is what the back key triggers.
     */
    public void setBackListener(WrongResultCallback backListener) {
        this.backListener = backListener;
    }
}
