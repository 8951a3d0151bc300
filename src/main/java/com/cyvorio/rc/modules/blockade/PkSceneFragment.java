/*
 * Runs a timed head-to-head question match. onCreateView reads the question set, ranking and
 * opponent from the arguments, fills both players' avatars, levels and score bars, and embeds a
 * PlayScene whose web view receives every JS bridge call. onViewCreated then may schedule the exit
 * hint and, in loadQuestions, starts the music, sizes both bars, stamps the start times and sends
 * the timer handler its first message. The record methods show right or wrong marks beside both
 * players and log per-question durations in answerTimes. onProcess posts its first parameter to a
 * class-PK or homework endpoint; success goes to resultListener and failure opens a retry dialog.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.solsabex.framework.utils.PreferenceHelper;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.jsbridge.JsBridgeFragment;
import com.cyvorio.rc.modules.blockade.scene.PlayScene;
import com.cyvorio.rc.modules.blockade.scene.PlaySceneListener;
import com.cyvorio.rc.widgets.DraftPaperView;
import com.cyvorio.rc.widgets.ScoreProgressBar;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * PK场景界面
 */
public class PkSceneFragment extends JsBridgeFragment {

    /**
     * Rebuilt on every back press, and any copy still showing is dismissed first.
     */
    private Dialog surrenderDialog;
    /**
     * Created once, on the first failed submission, and reused for any later failures.
     */
    Dialog exitDialog; // 提交失败提示框
    TextView timerTxt;// 时间文本
    TextView progressTxt;// 进度文本

    private ImageView myIcon;
    private TextView myName; // 我的名字
    private TextView myLevelTxt; // 我的等级文本
    private ImageView myLevelIcon; // 我的等级Icon
    private ScoreProgressBar myProgress;

    private ImageView otherIcon;
    private TextView otherName; // 对手名字
    private TextView otherLevelTxt; // 对手等级文本
    private ImageView otherLevelIcon; // 对手等级Icon
    private ScoreProgressBar otherProgress;

    private ImageView myAnswerHint;// 我的答题情况对号/叉号提示
    private ImageView otherAnswerHint;// 对手的答题情况对号/叉号提示

    private View timerPanel;
    View userInfoPanel;
    DraftPaperView draftView;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    PopupWindow popupWindow;//退出的提示框
    String placeholderText;
    ResultListener resultListener;

    HomeworkInfo2 questionInfo;
    /**
     * Maps a question id to the milliseconds spent on it, measured from the previous answer or,
     * for the first question, from match start; a repeated id overwrites the earlier time.
     */
    HashMap answerTimes = new HashMap(); // 记录每道题的答题时间
    /**
     * Stays -1 until loadQuestions starts a match, then holds that start in wall-clock
     * milliseconds.
     */
    long sceneStartTime = -1;

    /**
     * Start of the current question's timing window; loadQuestions sets it, and each record method
     * resets it after storing a duration.
     */
    private long lastAnswerTime; // 记录最后一次答题时间
    private RankItem rankInfo;
    private RankItem userInfo;
    /**
     * Created in onCreateView on the main looper; loadQuestions sends it message 0, and onDestroy
     * removes any pending message 0.
     */
    private Handler timerHandler = null;
    PlayScene playScene;
    PlaySceneListener playSceneListener = new BlockadePlaySceneListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBtnDrawable(false);
        setNeedTip(1);
        setTitleBarVisible(false);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        // rankInfo and userInfo are dereferenced below with no null check, so both arguments are
        // required; questionInfo is null-checked only in some places.
        questionInfo = (HomeworkInfo2) getArguments().getSerializable(
                "questioninfo");
        rankInfo = (RankItem) getArguments().getSerializable("rankInfo");
        userInfo = (RankItem) getArguments().getSerializable("userInfo");

        View view = View.inflate(getActivity(), R.layout.layout_pk_scene, null);

        timerTxt = (TextView) view.findViewById(R.id.pk_scene_timer_txt);

        progressTxt = (TextView) view.findViewById(R.id.pk_scene_progress);

        myIcon = (ImageView) view.findViewById(R.id.pk_scene_myicon);

        myName = (TextView) view.findViewById(R.id.pk_scene_myname);

        myLevelTxt = (TextView) view.findViewById(R.id.pk_scene_mylevel);

        myLevelIcon = (ImageView) view.findViewById(R.id.pk_scene_mylevel_icon);

        myProgress = (ScoreProgressBar) view
                .findViewById(R.id.pk_scene_my_progress);

        myAnswerHint = (ImageView) view
                .findViewById(R.id.pk_scene_myanswerhint);

        otherIcon = (ImageView) view.findViewById(R.id.pk_scene_othericon);

        otherName = (TextView) view.findViewById(R.id.pk_scene_othername);

        otherLevelTxt = (TextView) view.findViewById(R.id.pk_scene_otherlevel);

        otherLevelIcon = (ImageView) view.findViewById(R.id.pk_scene_otherlevel_icon);

        otherProgress = (ScoreProgressBar) view
                .findViewById(R.id.pk_scene_other_progress);

        otherAnswerHint = (ImageView) view
                .findViewById(R.id.pk_scene_otheranswerhint);

        // Fixed starting label, set before any timer message is sent.
        timerTxt.setText("03:00");

        // 初始化我的信息
        UserItem userItem = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(userItem.headPhoto, myIcon,
                R.drawable.default_student_headphoto, new DisplayOptions());
        myName.setText(userItem.userName);
        // If rankInfo.gradeId is null or empty, the level comes from questionInfo.gradeId, and
        // concatenating "" turns it into the String that getLevelDrawableId takes; for example, a
        // grade of 5 shows "LV.5".
        if (TextUtils.isEmpty(rankInfo.gradeId)) {// 没有等级，用年纪代替等级
            myLevelTxt.setText("LV." + questionInfo.gradeId);
            myLevelIcon.setImageResource(SessionUtils.getLevelDrawableId(questionInfo.gradeId + ""));
        } else {
            myLevelTxt.setText("LV." + rankInfo.gradeId);
            myLevelIcon.setImageResource(SessionUtils.getLevelDrawableId(rankInfo.gradeId));
        }

        // The player's bar fills left to right and the opponent's right to left, so the two bars
        // face each other; both start full at 100 out of 100 until loadQuestions rescales them.
        myProgress.setProgressColor(0xFF82D02F);
        myProgress.setBackgroundColor(0xffffffff);
        myProgress.setLeftToRight(true);

        myProgress.setMaxValue(100);
        myProgress.setProgress(100);

        timerPanel = view
                .findViewById(R.id.pk_scene_timer_panel);
        userInfoPanel = view.findViewById(R.id.pk_scene_userinfo_panel);

        // A tap on the timer area marks the exit hint as seen and opens the quit prompt.
        timerPanel.setOnClickListener(new ExitHintClickListener(this));

        // 初始化对手的信息
        ImageLoader.getInstance().displayImage(userInfo.headPhoto, otherIcon,
                R.drawable.default_student_headphoto, new DisplayOptions());
        otherName.setText(userInfo.userName);
        // The opponent's level is read from questionInfo.pkGradeId, not from userInfo; if
        // questionInfo is null, the level views keep their layout defaults.
        if (questionInfo != null) {
            otherLevelTxt.setText("LV." + questionInfo.pkGradeId);
            otherLevelIcon.setImageResource(SessionUtils.getLevelDrawableId(questionInfo.pkGradeId + ""));
        }

        otherProgress.setProgressColor(0xFFFFD744);
        otherProgress.setBackgroundColor(0xffffffff);
        otherProgress.setLeftToRight(false);

        otherProgress.setMaxValue(100);
        otherProgress.setProgress(100);

        ViewGroup blockadePlayContainer = (ViewGroup) view
                .findViewById(R.id.blockade_play_container);
        draftView = (DraftPaperView) view.findViewById(R.id.pk_draftview);

        draftView.setVisibility(View.GONE);

        // The scene is added to the container and given its listener before its web view is
        // registered as a JS target.
        playScene = new PlayScene(getActivity());
        blockadePlayContainer.addView(playScene);
        playScene.setListener(playSceneListener);
        // Registers the scene's web view so JS bridge calls reach onCallMethod, which hands them
        // to playScene first.
        addJsTarget(playScene.getWebView());
        timerHandler = new TimerHandler(this, Looper.getMainLooper());
        return view;
    }

    @Override
    public boolean onCallMethod(String cmd, Hashtable params) {
        // Once playScene exists, it handles every JS call and its return value is used; super
        // handles calls only while the scene is absent.
        if (playScene != null) {
            return playScene.handleJsCall(cmd, params);
        }
        return super.onCallMethod(cmd, params);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scene's web view is hidden on pause and faded back in on resume.
        if (playScene != null) {
            playScene.hideWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playScene != null) {
            playScene.showWebViewFade();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending timer message so the handler no longer fires for a destroyed fragment;
        // timerHandler is non-null only after onCreateView has run.
        timerHandler.removeMessages(0);
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hint check runs before the match starts; both need the view built in onCreateView.
        showExitHintIfNeeded();
        loadQuestions();
    }

    private void loadQuestions() {
        // Null question info, a null list or an empty list aborts the match with a toast and
        // resultListener.onCancel, so the timer never starts.
        if (questionInfo != null && questionInfo.questionList != null && !questionInfo.questionList.isEmpty()) {
            ((InvitePresenter) getPresenter()).playAudio(
                    "music/combat_music.mp3", true);
            // The label starts at "1/N" because setQuestions begins at index 0.
            progressTxt.setText("1/" + questionInfo.questionList.size());
            playScene.setQuestions(questionInfo.questionList, 0);

            // Each bar's maximum is twice the question count and both start full; for example, 10
            // questions give a maximum of 20 with progress at 20.
            myProgress.setMaxValue(questionInfo.questionList.size() * 2);
            myProgress.setProgress(questionInfo.questionList.size() * 2);

            otherProgress.setMaxValue(questionInfo.questionList.size() * 2);
            otherProgress.setProgress(questionInfo.questionList.size() * 2);
            // Both timestamps are taken just before the first timer message, so the first answer's
            // duration counts from this point.
            lastAnswerTime = System.currentTimeMillis();
            sceneStartTime = System.currentTimeMillis();
            timerHandler.sendEmptyMessage(0);

        } else {
            ToastUtils.showMessage(getActivity(), "获取数据失败");
            if (resultListener != null) {
                resultListener.onCancel();
            }
        }
    }

    @Override
    public void onSuccess(int action, int contentType,
                                 ResponseData responseData) {
        // The cast matches the PkResult that onProcess builds for the response.
        super.onSuccess(action, contentType, responseData);
        if (resultListener != null) {
            resultListener.onSuccess((PkResult) responseData);
        }
    }

    @Override
    public void onFail(int action, int contentType, ResponseData data) {
        // The retry dialog appears only while the activity is alive and the scene exists;
        // otherwise the failure is ignored.
        if (getActivity() != null && !getActivity().isFinishing() && playScene != null) {
            showContent();
            showSubmitFailDialog();
        }
    }

    @Override
    public ResponseData onProcess(int action, int contentType,
                                     Object... params) {
        String url;
        // isClassPk picks the endpoint, so the same submission goes to the class-PK or the
        // homework URL.
        if (isClassPk()) {
            url = ApiUrls.getClassPkEndpointUrl();
        } else {
            url = ApiUrls.getHomeworkEndpointUrl();
        }

        ArrayList<NameValuePair> values = new ArrayList<>();
        // params[0] must be a String; it is sent as the single form field "data", and the response
        // is read into a new PkResult.
        values.add(new BasicNameValuePair("data", (String) params[0]));
        HttpProvider netWork = new HttpProvider();
        PkResult res = new PkResult();
        return (PkResult) netWork.post(url, values,
                res);
    }

    /**
     * 显示PK提交失败弹窗
     */
    public void showSubmitFailDialog() {
        // The dialog is built only once, and show is skipped while it is already visible, so
        // repeated failures do not stack dialogs.
        if (exitDialog == null) {
            exitDialog = DialogFactory.showMessageDialog(getActivity(), "",
                    "重新提交", "退出", "答题结果提交失败，请重试！",
                    new ExitConfirmListener(this));
        }
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * 判断进入PK关卡时是否显示退出提示，前3次进入时显示退出提示
     */
    private void showExitHintIfNeeded() {
        // The counter persists in preferences: the first three entries raise it 0→1→2→3 and each
        // posts ShowExitTipTask after 500 ms, and from the fourth entry (cnt 3) nothing is shown;
        // ExitHintClickListener sets it straight to 3.
        int cnt = PreferenceHelper.getInt(
                "showExitHintCnt", 0);
        if (cnt < 3) {
            PreferenceHelper.putInt(
                    "showExitHintCnt", cnt + 1);
            UiThreadHandler.postDelayed(new ShowExitTipTask(this), 500L);
        }
    }

    // 记录我答对的信息
    void recordMyRightAnswer(HomeworkQuestion question) {
        // Each record method marks both players and then logs the elapsed time; for example, an
        // answer 4200 ms after lastAnswerTime stores 4200 under that question id before the window
        // is reset.
        showAnswerMark(myAnswerHint, R.drawable.pk_right);
        showAnswerMark(otherAnswerHint, R.drawable.pk_wrong);
        answerTimes.put(question.questionId, System.currentTimeMillis()
                - lastAnswerTime);
        lastAnswerTime = System.currentTimeMillis();
    }

    // 记录我答错的信息
    void recordMyWrongAnswer(HomeworkQuestion question) {
        showAnswerMark(myAnswerHint, R.drawable.pk_wrong);
        // The player answering wrong is shown with the opponent marked right.
        showAnswerMark(otherAnswerHint, R.drawable.pk_right);
        answerTimes.put(question.questionId, System.currentTimeMillis()
                - lastAnswerTime);
        lastAnswerTime = System.currentTimeMillis();
    }

    // 我和对手都没答对
    void recordBothWrong(HomeworkQuestion question) {
        showAnswerMark(myAnswerHint, R.drawable.pk_wrong);
        showAnswerMark(otherAnswerHint, R.drawable.pk_wrong);
        answerTimes.put(question.questionId, System.currentTimeMillis()
                - lastAnswerTime);
        lastAnswerTime = System.currentTimeMillis();
    }

    // 我和对手都答对了
    void recordBothRight(HomeworkQuestion question) {
        showAnswerMark(myAnswerHint, R.drawable.pk_right);
        showAnswerMark(otherAnswerHint, R.drawable.pk_right);
        answerTimes.put(question.questionId, System.currentTimeMillis()
                - lastAnswerTime);
        lastAnswerTime = System.currentTimeMillis();
    }

    void animateMyProgress(int toProgress) {
        // Passes a brighter green than the bar's base color, with 500 and the target value, to the
        // bar's own animation.
        myProgress.animateProgress(0xFF8AF01D, 500, toProgress);
    }

    void animateOtherProgress(int toProgress) {
        // Same as the player's bar, with a brighter yellow.
        otherProgress.animateProgress(0xFFFFEA00, 500, toProgress);
    }

    /**
     * 显示答题情况对号或叉
     *
     * @param answerHint 显示答题情况的ImageView
     * @param drawableId 答题情况对号或叉的ResourceId
     */
    private void showAnswerMark(ImageView answerHint, int drawableId) {
        answerHint.setImageResource(drawableId);
        answerHint.setVisibility(View.VISIBLE);
        // Scaling to 0 first lets the mark grow from nothing to full size over 200 ms;
        // HintAnimationListener receives the end of the animation.
        ViewHelper.setScaleX(answerHint, 0f);
        ViewHelper.setScaleY(answerHint, 0f);
        ViewPropertyAnimator.animate(answerHint).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200L).scaleX(1f).scaleY(1f).setListener(new HintAnimationListener(this, answerHint)).start();
    }

    public void onBackPressed() {
        // Dismissing the old dialog before building a new one leaves at most one prompt open after
        // repeated back presses.
        if (surrenderDialog != null && surrenderDialog.isShowing()) {
            surrenderDialog.dismiss();
        }
        String tip;
        // A class match asks whether to exit, and any other match asks whether to surrender.
        if (isClassPk()) {
            tip = "确定退出吗？";
        } else {
            tip = "要主动认输吗？";
        }
        surrenderDialog = DialogFactory.showMessageDialog(getActivity(), "",
                "确定", "取消", tip, new QuitConfirmListener(this));
        surrenderDialog.show();
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    final void startCountdown() {
        // Each call starts a new SubmitResultThread off the UI thread.
        Thread thread = new SubmitResultThread(this);
        thread.start();
    }

    final boolean isClassPk() {
        // The mode comes from the "from" argument; calling equals on the literal makes a missing
        // value read as false instead of throwing.
        return "classpk".equals(getArguments().getString("from"));
    }

}
