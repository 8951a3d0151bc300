/*
 * Shows the result screen for a finished round. onCreateView reads the section id, the section
 * name and an ExamDetail from the arguments, fills the player card and score fields, and then
 * picks a win look or a lose look. A round counts as a win when pass equals "Y" ignoring case, and
 * every class PK round is shown as a win with only a confirm button. The continue and other
 * buttons share one ResultClickListener, and the ranking popup reports a picked opponent through
 * ResultDialogListener. The back key, the continue button and finish() all end in
 * resultListener.onDismiss(), so whoever set the listener decides what happens next.
 */
package com.cyvorio.rc.modules.blockade;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.blockade.a.PkChallengeListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

public class BlockadeResultFragment extends RequestFragment {
    
	// 退出操作回调
	ResultActionListener resultListener;

    String sectionId;
    private String sectionName;
    /**
     * Read from the arguments in onCreateView(). ResultClickListener also passes it to the ranking
     * popup, so it must be set before either button is clicked.
     */
    ExamDetail resultInfo;

    /**
     * One listener serves both buttons and branches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new ResultClickListener(this);

    /**
     * Handed to the ranking popup. It dismisses rankPopup and forwards the chosen opponent to
     * resultListener.
     */
    PkChallengeListener popupListener = new ResultDialogListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result screen turns sliding off, while the era selection screen sets it to true.
        setSlideable(false);
    }

    private ImageView myIcon;

    private TextView nameView;
    private TextView levelView;
    private TextView schoolView;
    private TextView rankView;
    private View lightView;
    private ImageView hintView;

    private TextView rightRateView;
    private TextView rightRatePercentView;
    private TextView spendTimeView;
    private TextView integralView;
    private TextView continueButton;
    private View otherButton;

    /**
     * Package-visible so ResultClickListener can anchor the popup on the panel's root view and
     * keep it in rankPopup, which ResultDialogListener later dismisses.
     */
    View panel;

    PopupWindow rankPopup;

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        ((InvitePresenter) getPresenter()).getRankPanel().setBackBtnResource(R.drawable.pk_result_backbtn);
        ((InvitePresenter) getPresenter()).getRankPanel().setTitleColor(0xffa56b00);
        
        sectionId = getArguments().getString("bundle_args_sectionId");
        sectionName = getArguments().getString("bundle_args_sectionName");

        // Callers must put an ExamDetail under this key, because the fields below are read from it
        // with no null check.
        resultInfo = (ExamDetail) getArguments().getSerializable("bundle_args_result_info");   

        getTitleBar().setTitle(sectionName);
        
        View baseView = View.inflate(getActivity(), R.layout.layout_through_result, null);

        myIcon = (ImageView) baseView.findViewById(R.id.through_result_myicon);
        nameView = (TextView) baseView.findViewById(R.id.through_result_myname);
        levelView = (TextView) baseView.findViewById(R.id.through_result_mylevel);
        schoolView = (TextView) baseView.findViewById(R.id.through_result_myschool);
        rankView = (TextView) baseView.findViewById(R.id.through_result_myrank);
        lightView = baseView.findViewById(R.id.through_result_light);
        hintView = (ImageView) baseView.findViewById(R.id.through_result_hint);

        rightRateView = (TextView) baseView.findViewById(R.id.through_result_rightrate);
        rightRatePercentView = (TextView) baseView.findViewById(R.id.through_result_rightrate_percent);
        spendTimeView = (TextView) baseView.findViewById(R.id.through_result_spendtime);
        integralView = (TextView) baseView.findViewById(R.id.through_result_addintegral);

        continueButton = (TextView) baseView.findViewById(R.id.through_continue);
        otherButton = baseView.findViewById(R.id.through_other);
        
        panel = baseView.findViewById(R.id.through_result_panel);

        View mContainer = baseView.findViewById(R.id.through_result_top);
        // INVISIBLE keeps the top area's space in the layout for a class PK, while GONE removes it
        // for other rounds.
        mContainer.setVisibility(isClassPk() ? View.INVISIBLE : View.GONE);

        UserItem userItem = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(userItem.headPhoto, myIcon, R.drawable.default_student_headphoto, new DisplayOptions());
        nameView.setText(userItem.userName);
        levelView.setText("LV." + resultInfo.gradeId);
        schoolView.setText(userItem.school);
        rankView.setText(resultInfo.rank + "名");

        // The cast drops the fraction, so a rightRate of 87.9 shows as "87".
        rightRateView.setText("" + (int) resultInfo.rightRate);

        // spendTime is cast to int before formatting, so any fraction of it is dropped.
        spendTimeView.setText(TimeFormatUtils.formatDuration((int) resultInfo.spendTime));
        integralView.setText("+" + resultInfo.addIntegral + "分");
        continueButton.setOnClickListener(onClickListener);
        otherButton.setOnClickListener(onClickListener);
        // A pass of "y" also counts because the check ignores case. A class PK always takes the
        // win branch, whatever pass holds.
        if("Y".equalsIgnoreCase(resultInfo.pass) || isClassPk()){ // 过关了
        	((InvitePresenter)getPresenter()).playAudio("music/winwinwin.mp3", false);
        	((InvitePresenter)getPresenter()).getRankPanel().setTitleBgColor(0xffffe06a);
            panel.setBackgroundColor(0xffffe06a);
            rightRateView.setTextColor(Color.rgb(0xff, 0x6f, 0x55));
            rightRatePercentView.setTextColor(Color.rgb(0xff, 0x6f, 0x55));

            // Any medalType other than 0, 1 or 2 falls back to the same image as 0.
            switch (resultInfo.medalType) {
            case 0:
                hintView.setImageResource(R.drawable.throuth_result_win_glod);
                break;
            case 1:
                hintView.setImageResource(R.drawable.throuth_result_win_silver);
                break;
            case 2:
                hintView.setImageResource(R.drawable.throuth_result_win_brzone);
                break;
            default:
                hintView.setImageResource(R.drawable.throuth_result_win_glod);
            }

            // The other button opens the ranking popup and is only shown after a win; the class PK
            // case below hides it again.
            otherButton.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);
            // The light view spins at a steady rate because the linear interpolator replaces
            // whatever interpolation the animation resource set.
            lightView.startAnimation(animation);

            // 通关时
            continueButton.setText("继续闯关");
            
            // This runs after the general win setup, so its values override the medal image, the
            // other button's visibility and the label set just above.
            if(isClassPk()){
            	hintView.setImageResource(R.drawable.classpk_result_done);
                otherButton.setVisibility(View.GONE);
                continueButton.setText("确认");
            }
            
        } else { // 没有过关
        	((InvitePresenter)getPresenter()).playAudio("music/battle_lost_02.mp3", false);
        	((InvitePresenter)getPresenter()).getRankPanel().setTitleBgColor(0xffffe682);
            panel.setBackgroundColor(0xffffe682);
            rightRateView.setTextColor(Color.WHITE);
            rightRatePercentView.setTextColor(Color.WHITE);
            hintView.setImageResource(R.drawable.throuth_result_fail_hint);

            // 未通关时
            continueButton.setText("重新闯关");
            
            otherButton.setVisibility(View.GONE);
        }
        return baseView;
    }

    /**
     * Back is always consumed and returns true even when no listener is set, so the default back
     * handling never runs for this screen. Other keys go to the superclass.
     */
    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            if (resultListener != null) {
                resultListener.onDismiss();
            }
        } else {
            result = super.handleKey(keyCode, event);
        }
        return result;
    }

    /**
     * super.finish() runs first and the listener hears onDismiss afterwards. The continue button
     * and the back key call onDismiss without finishing.
     */
    @Override
    public void finish() {
        super.finish();
        if (resultListener != null) {
            resultListener.onDismiss();
        }
    }

    public void setResultListener(ResultActionListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * A class PK is marked by this exact value under bundle_args_from. A missing value counts as
     * not a class PK, since equals(null) is false.
     */
    private boolean isClassPk() {
        return "params_from_classPk".equals(getArguments().getString("bundle_args_from"));
    }
}
