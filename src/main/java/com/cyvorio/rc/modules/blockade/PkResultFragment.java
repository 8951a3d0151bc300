/*
 * Shows the outcome of one PK match, with the user's and the opponent's level, school, correct
 * rate, time and rank side by side, plus the points gained and, only for class PK, coins. All data
 * is read once from the arguments in onCreate and bound in onCreateView, which then calls
 * applyResultStyle to pick win or loss colours, sounds and icons. The exit button, the back key
 * and finish all close through ResultListener.onCancel. Without a listener set through
 * setResultListener, the exit button and back key therefore do nothing further.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

/**
 * PK结果页面
 */
public class PkResultFragment extends RequestFragment {
    /**
     * Null when the argument is missing, in which case the rank panel title is left as it was.
     */
    private String sectionName;

    private View resultPanel;

    private View lightView;

    private ImageView hintIcon;

    private TextView addScoreText;

    private TextView addGoldText;

    private TextView upperLimitText;

    private View goldPanel;

    private View exitButton;


    private ImageView headIcon;

    private TextView userName;

    private TextView myLevel;

    private TextView myAddress;

    private TextView myRate;

    private TextView myTime;

    private View myRankLayout;

    private TextView myRank;

    private ImageView myRankIcon;

    private ImageView myWinIcon;

    private View rateLayoutMy;


    private ImageView otherIcon;

    private TextView otherName;

    private TextView otherLevel;

    private TextView otherAddress;

    private TextView otherRate;

    private TextView otherTime;

    private View otherRankLayout;

    private TextView otherRank;

    private ImageView otherRankIcon;

    private ImageView otherWinIcon;

    private View rateLayoutOther;

    /**
     * Package-private so ResultExitClickListener can read isWin for its analytics event; when it
     * is null, no values or result styling are applied.
     */
    PkResult resultInfo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(false);
        sectionName = getArguments().getString("bundle_args_sectionName");
        resultInfo = (PkResult) getArguments().getSerializable("bundle_args_result_info");
    }

    @Override
    public View onCreateView(Bundle bundle) {
        if (sectionName != null) {
            ((InvitePresenter) getPresenter()).getRankPanel().setTitle(sectionName);
        }
        ((InvitePresenter) getPresenter()).getRankPanel().setTitleColor(0xffa56b00);
        ((InvitePresenter) getPresenter()).getRankPanel().setBackBtnResource(R.drawable.pk_result_backbtn);
        View view = View.inflate(getActivity(), R.layout.layout_pk_result, null);

        headIcon = (ImageView) view.findViewById(R.id.pk_result_myicon);
        userName = (TextView) view.findViewById(R.id.pk_result_myname);
        myLevel = (TextView) view.findViewById(R.id.pk_result_mylevel);
        myAddress = (TextView) view.findViewById(R.id.pk_result_myaddress);
        myRate = (TextView) view.findViewById(R.id.pk_result_myrate);
        myTime = (TextView) view.findViewById(R.id.pk_result_mytime);
        myRankLayout = view.findViewById(R.id.pk_result_myrank_layout);
        myRank = (TextView) view.findViewById(R.id.pk_result_myrank);
        myRankIcon = (ImageView) view.findViewById(R.id.pk_result_myrank_icon);
        rateLayoutMy = view.findViewById(R.id.pk_result_rate_layout_my);
        myWinIcon = (ImageView) view.findViewById(R.id.pk_result_mywin);

        otherIcon = (ImageView) view.findViewById(R.id.pk_result_othericon);
        otherName = (TextView) view.findViewById(R.id.pk_result_othername);
        otherLevel = (TextView) view.findViewById(R.id.pk_result_otherlevel);
        otherAddress = (TextView) view.findViewById(R.id.pk_result_otheraddress);
        otherRate = (TextView) view.findViewById(R.id.pk_result_otherrate);
        otherTime = (TextView) view.findViewById(R.id.pk_result_othertime);
        otherRankLayout = view.findViewById(R.id.pk_result_otherrank_layout);
        otherRank = (TextView) view.findViewById(R.id.pk_result_otherrank);
        otherRankIcon = (ImageView) view.findViewById(R.id.pk_result_otherrank_icon);
        rateLayoutOther = view.findViewById(R.id.pk_result_rate_layout_other);
        otherWinIcon = (ImageView) view.findViewById(R.id.pk_result_otherwin);

        View v1 = view.findViewById(R.id.pk_result_myrank_panel);
        View v2 = view.findViewById(R.id.pk_result_otherrank_panel);
        // Class PK results hide the rank rows but show coins below; other sources show rank rows
        // but hide the gold panel.
        v1.setVisibility(isFromClassPk() ? View.GONE : View.VISIBLE);
        v2.setVisibility(isFromClassPk() ? View.GONE : View.VISIBLE);

        resultPanel = view.findViewById(R.id.pk_result_panel);
        lightView = view.findViewById(R.id.pk_result_light);

        hintIcon = (ImageView) view.findViewById(R.id.pk_result_hint);

        addGoldText = (TextView) view.findViewById(R.id.pk_result_addGold);
        upperLimitText = (TextView) view.findViewById(R.id.upper_limit_text);
        goldPanel = view.findViewById(R.id.pk_result_gold_panel);
        addScoreText = (TextView) view.findViewById(R.id.pk_result_addScore);

        exitButton = view.findViewById(R.id.pk_result_exit);
        exitButton.setOnClickListener(new ResultExitClickListener(this));

        if (resultInfo != null) {
            // Numbers get a plus sign as text, for example addIntegral 15 shows "+15".
            addScoreText.setText("+" + resultInfo.addIntegral);

            if (isFromClassPk()) {
                addGoldText.setText("+" + resultInfo.addCoins);
            } else {
                goldPanel.setVisibility(View.GONE);
            }

            // An empty or null upperLimit leaves the layout's own text in place.
            if (!TextUtils.isEmpty(resultInfo.upperLimit)) {
                upperLimitText.setText(resultInfo.upperLimit);
            }

            if (resultInfo.userName != null) {
                userName.setText(resultInfo.userName);
            }

            ImageLoader.getInstance().displayImage(resultInfo.headPhoto, headIcon,
                    R.drawable.default_student_headphoto,
                    new DisplayOptions());
            if (resultInfo.school != null) {
                myAddress.setText(resultInfo.school);
            }
            // For example gradeId 3 and rightRate 80 show as "LV.3" and "80%".
            myLevel.setText("LV." + resultInfo.gradeId);
            myRate.setText(resultInfo.rightRate + "%");
            String time = TimeFormatUtils.formatDuration(resultInfo.spendTime);
            // formatDuration may return null, which is shown as "未知" instead of the text "null".
            myTime.setText(time == null ? "未知" : time);
            // Concatenating with an empty string builds the text form of the rank for setText.
            myRank.setText("" + resultInfo.rank);

            if (resultInfo.pkUserName != null) {
                otherName.setText(resultInfo.pkUserName);
            }

            ImageLoader.getInstance().displayImage(resultInfo.pkHeadPhoto, otherIcon,
                    R.drawable.default_student_headphoto,
                    new DisplayOptions());
            if (resultInfo.pkSchool != null) {
                otherAddress.setText(resultInfo.pkSchool);
            }
            otherLevel.setText("LV." + resultInfo.pkGradeId);
            otherRate.setText(resultInfo.pkRightRate + "%");
            // Same null fallback as the user's own time.
            String pkTime = TimeFormatUtils.formatDuration(resultInfo.pkSpendTime);
            otherTime.setText(pkTime == null ? "未知" : pkTime);
            otherRank.setText("" + resultInfo.pkRank);

            // Only "Y", in any letter case, counts as a win; "N", null or anything else gets the
            // loss styling.
            applyResultStyle("Y".equalsIgnoreCase(resultInfo.isWin));
        }
        return view;
    }

    /**
     * Styles both columns at once, giving the winner's side the win backgrounds and win badge and
     * the loser's side the fail ones. On a win the light view rotates and both rank icons stay
     * visible, up for the user and down for the opponent. On a loss both rank icons are hidden.
     */
    private void applyResultStyle(boolean isWin) {
        if (isWin) {
            ((InvitePresenter) getPresenter()).playAudio("music/winwinwin.mp3", false);
            ((InvitePresenter) getPresenter()).getRankPanel().setTitleBgColor(0xffffe06a);
            resultPanel.setBackgroundColor(0xffffe06a);
        } else {
            ((InvitePresenter) getPresenter()).playAudio("music/battle_lost_02.mp3", false);
            ((InvitePresenter) getPresenter()).getRankPanel().setTitleBgColor(0xffffe682);
            resultPanel.setBackgroundColor(0xffffe682);
        }
        if (isWin) {
            hintIcon.setImageResource(R.drawable.pk_result_success_hint);

            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            rotate.setInterpolator(new LinearInterpolator());
            lightView.startAnimation(rotate);

            rateLayoutMy.setBackgroundResource(R.drawable.pk_result_layout_win);
            myRate.setBackgroundResource(R.drawable.pk_result_rate_win);
            myTime.setBackgroundResource(R.drawable.pk_result_rate_win);
            myRankLayout.setBackgroundResource(R.drawable.pk_result_rate_win);

            myRankIcon.setImageResource(R.drawable.pk_result_myrank_icon_up);

            rateLayoutOther.setBackgroundResource(R.drawable.pk_result_layout_fail);
            otherRate.setBackgroundResource(R.drawable.pk_result_rate_fail);
            otherTime.setBackgroundResource(R.drawable.pk_result_rate_fail);
            otherRankLayout.setBackgroundResource(R.drawable.pk_result_rate_fail);

            otherRankIcon.setImageResource(R.drawable.pk_result_myrank_icon_down);

            myWinIcon.setImageResource(R.drawable.classpk_win);
            otherWinIcon.setImageResource(R.drawable.classpk_failure);
        } else {
            hintIcon.setImageResource(R.drawable.pk_result_fail_hint);

            rateLayoutMy.setBackgroundResource(R.drawable.pk_result_layout_fail);

            rateLayoutOther.setBackgroundResource(R.drawable.pk_result_layout_win);

            rateLayoutMy.setBackgroundResource(R.drawable.pk_result_layout_fail);
            myRate.setBackgroundResource(R.drawable.pk_result_rate_fail);
            myTime.setBackgroundResource(R.drawable.pk_result_rate_fail);
            myRankLayout.setBackgroundResource(R.drawable.pk_result_rate_fail);
            // The icon is hidden rather than swapped, so a loss shows no rank icon for either
            // player.
            myRankIcon.setVisibility(View.GONE);

            rateLayoutOther.setBackgroundResource(R.drawable.pk_result_layout_win);
            otherRate.setBackgroundResource(R.drawable.pk_result_rate_win);
            otherTime.setBackgroundResource(R.drawable.pk_result_rate_win);
            otherRankLayout.setBackgroundResource(R.drawable.pk_result_rate_win);
            otherRankIcon.setVisibility(View.GONE);

            myWinIcon.setImageResource(R.drawable.classpk_failure);
            otherWinIcon.setImageResource(R.drawable.classpk_win);
        }
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // back key
        if (keyCode == 4) {
            // The back key is consumed even when no listener is set, so the default back handling
            // never runs for this page.
            if (resultListener != null) {
                resultListener.onCancel();
            }
            return true;
        }
        return super.handleKey(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // The listener is told only after the base finish logic has run.
        if (resultListener != null) {
            resultListener.onCancel();
        }
    }

    /**
     * Package-private so ResultExitClickListener can call onCancel; null until setResultListener
     * is called.
     */
    ResultListener resultListener;

    public void setResultListener(ResultListener eventListener) {
        this.resultListener = eventListener;
    }

    /**
     * Reads the arguments on each call and is true only for exactly "params_from_classPk", so a
     * missing bundle_args_from gives the non-class layout.
     */
    private boolean isFromClassPk() {
        String from = getArguments().getString("bundle_args_from");
        return "params_from_classPk".equals(from);
    }
}
