/*
 * Runs a timed play-through quiz in a web view and submits the answers. On view creation it wires
 * the back and draft controls, fills the progress bar, renders the questions from index 0 and
 * starts music. Each answer plays a sound, and a wrong one also animates the progress bar. The
 * countdown ticks through the parent's timer. When time runs out or every question is answered,
 * onSubmit requests loadData(2), and onProcess posts the answer JSON to a class-PK or homework
 * endpoint chosen by bundle_args_from. A non-null response goes to the callback, and a null or
 * failed one brings up the retry dialog.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.widgets.DraftPaperView;
import com.cyvorio.rc.widgets.ScoreProgressBar;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此类描述的是： 闯关答题页面
 */
public class PlayThroughFragment extends WebAnswerFragment {

    @AttachViewId(R.id.ib_play_through_back)
    private View backButton;
    @AttachViewId(R.id.tv_play_through_cost_time)
    private TextView costTimeText;
    @AttachViewId(R.id.spb_play_through)
    private ScoreProgressBar progressBar;

    /**
     * Rebuilt on each showExitDialog call, after any showing instance is dismissed.
     */
    private Dialog exitDialog;
    /**
     * -1 means the clock has not started. It is set once, on the first onResume, and read by
     * tickCountdown.
     */
    private long answerStartTime = -1;
    /**
     * Read from arguments in onCreateView. onViewCreated dereferences it, so the
     * bundle_args_homework_info argument must be present.
     */
    private HomeworkInfo2 homeworkInfo;

    /**
     * One listener serves all four clickable views and switches on the view id.
     */
    private View.OnClickListener clickListener = new PlayThroughClickListener(this);

    /**
     * The draft views are package-private, which lets the listener classes in this package change
     * them.
     */
    @AttachViewId(R.id.dpv_play_through)
    DraftPaperView draftPaper;
    @AttachViewId(R.id.tv_play_through_draft)
    View draftButton;
    @AttachViewId(R.id.iv_play_through_draft_close)
    View draftCloseButton;
    @AttachViewId(R.id.tv_play_through_draft_clear)
    TextView draftClearButton;

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        homeworkInfo = (HomeworkInfo2) getArguments().getSerializable("bundle_args_homework_info");
        View contentView = View.inflate(getActivity(), R.layout.layout_play_through, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent call creates the timer handler that startTimer in onResume relies on.
        super.onViewCreated(view, savedInstanceState);

        backButton.setOnClickListener(clickListener);
        draftButton.setOnClickListener(clickListener);
        draftCloseButton.setOnClickListener(clickListener);
        draftClearButton.setOnClickListener(clickListener);

        progressBar.setProgressColor(0xFF82D02F);
        progressBar.setBackgroundColor(0xFFFFFFFF);
        progressBar.setLeftToRight(true);
        // Max and progress both equal the question count, so the bar starts full. For example, 10
        // questions give 10 of 10.
        progressBar.setMaxValue(homeworkInfo.questionList.size());
        progressBar.setProgress(homeworkInfo.questionList.size());

        // 加载答题网页
        HybirdWebView webView = (HybirdWebView) view.findViewById(R.id.hwv_play_through);
        // Must come before loadQuestions, because renderPage loads into this web view. Without it
        // the load fails inside renderPage's catch and nothing is shown.
        bindWebView(webView);
        loadQuestions(0, homeworkInfo);

        // 开始游戏状态音乐
        InvitePresenter presenter = (InvitePresenter) getPresenter();
        presenter.playAudio("music/combat_music.mp3", true);

        // 绑定手写板事件
        draftPaper.setListener(new PlayThroughDraftListener(this));
    }

    @Override
    protected void onIndexChange(int index, String questionId, String answer, boolean isRight) {
        // The parent call submits once answerMap holds an answer for every question. That happens
        // before this sound and animation run.
        super.onIndexChange(index, questionId, answer, isRight);
        // 答错时播放进度条动画
        if (!isRight) {
            progressBar.animateProgress(0xFF8AF01D, 500, 1);
        }
        // 播放答题提交状态音乐
        InvitePresenter presenter = (InvitePresenter) getPresenter();
        if (isRight) {
            presenter.playAudio("music/coins_collect_01.mp3", false);
        } else {
            presenter.playAudio("music/golden_haus_drop_02.mp3", false);
        }
    }

    @Override
    protected void onSubmit(boolean isTimeOut) {
        super.onSubmit(isTimeOut);
        // 进行答题结果提交
        loadData(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown clock starts on the first resume only, so the limit counts from the first
        // resume, not the most recent.
        if (answerStartTime < 0) {
            answerStartTime = System.currentTimeMillis();
        }
    }

    @Override
    protected boolean tickCountdown() {
        // Limit in seconds, used when homeworkInfo.matchTime is zero or negative.
        final int MAX_RESTRICT_TIME = 300;
        if (homeworkInfo != null) {
            // The parent's onResume starts the timer before this class sets answerStartTime. Its
            // first tick is only queued on the main looper, though, so it runs after onResume
            // returns and sees the set value.
            long costTime = System.currentTimeMillis() - answerStartTime;
            int maxRestrictTime = homeworkInfo.matchTime > 0 ? homeworkInfo.matchTime : MAX_RESTRICT_TIME;
            // Integer division drops the partial second. For example, matchTime 120 and 115,400 ms
            // elapsed give 120 - 115 = 5 seconds left.
            int leftSecends = (int) (maxRestrictTime - (costTime / 1000));
            // 倒数十秒有闪烁效果
            if (leftSecends <= 10) {
                // Alternates colours every half second within the last ten seconds. An odd
                // costTime/500 picks the first colour; for example, 5,600 ms gives 11, which is
                // odd.
                costTimeText.setTextColor(((costTime / 500) % 2 == 1) ? 0xFFFFA200 : 0xFFF9F7EA);
            }
            // At zero or below the display is pinned to 00:00 and the answers are submitted as a
            // time-out. Returning false means the parent schedules no further tick.
            if (leftSecends <= 0) {
                costTimeText.setText("00:00");
                submitAnswers(true);
                return false;
            }
            String timeLeftStr = TimeFormatUtils.formatSeconds(leftSecends);
            costTimeText.setText(timeLeftStr);
        } else {
            // Without homework info the display shows a fixed 300 seconds and ticking continues.
            String timeLeftStr = TimeFormatUtils.formatSeconds(300);
            costTimeText.setText(timeLeftStr);
        }
        return true;
    }

    /**
     * 答题结果提交失败的重试提示框
     */
    Dialog retryDialog;

    /**
     * 答题结果提交
     */
    @Override
    public ResponseData onProcess(int requestType, int action, Object... pArgs) {
        // buildAnswerJson yields an empty string only when building threw. In that case nothing is
        // posted and null is returned.
        String answersJson = buildAnswerJson();
        if (!TextUtils.isEmpty(answersJson)) {
            String url;
            // Uses the same bundle_args_from check that buildAnswerJson uses to pick its
            // transaction name.
            if (isClassPkSource()) {
                url = ApiUrls.getClassPkEndpointUrl();
            } else {
                url = ApiUrls.getHomeworkEndpointUrl();
            }

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("data", answersJson));
            // The whole answer payload travels as one form field named data, with a new ExamDetail
            // passed as the response object.
            return new HttpProvider().post(url, params, new ExamDetail());
        }
        return null;
    }

    @Override
    public void onSuccess(int requestType, int action, ResponseData pResult, Object... pArgs) {
        super.onSuccess(requestType, action, pResult, pArgs);
        // A null result gets the retry dialog, from which the user can resubmit or quit.
        if (pResult == null) {
            showRetryDialog();
            return;
        }
        // The cast assumes the response is the ExamDetail type that onProcess passes to post.
        ExamDetail examDetail = (ExamDetail) pResult;
        notifyResult(examDetail);
    }

    @Override
    public void onFail(int requestType, int action, ResponseData pResult, Object... pArgs) {
        // Skips all UI work once the activity is gone or finishing, because a dialog cannot be
        // shown on a finished activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showContent();
        showRetryDialog();
    }

    /**
     * Creates the dialog once and reuses it. The second null check covers DialogFactory returning
     * null, and isShowing prevents a second show.
     */
    public void showRetryDialog() {
        if (retryDialog == null) {
            retryDialog = DialogFactory.showMessageDialog(getActivity(), "", "重新提交", "退出",
                    "答题结果提交失败，请重试！", new RetrySubmitDialogListener(this));
        }
        if (retryDialog != null && !retryDialog.isShowing()) {
            retryDialog.show();
        }
    }

    /**
     * 点击退出按钮，提示是否确认退出
     */
    @Override
    public void showExitDialog() {
        // Dismissing the old dialog before building a new one keeps at most one exit dialog
        // visible from this method.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        String message;
        // Class-PK and wrong sources get a plain exit prompt, and every other source is asked
        // about abandoning the play-through.
        if (isClassPkSource() || isWrongSource()) {
            message = "确定退出吗？";
        } else {
            message = "确定要放弃本次闯关吗?";
        }
        exitDialog = DialogFactory.showMessageDialog(getActivity(), "", "确定", "取消",
                message, new PlayThroughExitDialogListener(this));
        exitDialog.show();
    }

    /**
     * Both source checks read bundle_args_from and return false when there are no arguments.
     * Comparing from the constant side keeps a missing value from throwing.
     */
    private boolean isClassPkSource() {
        if (getArguments() == null) {
            return false;
        }
        return "params_from_classPk".equals(getArguments().getString("bundle_args_from"));
    }

    private boolean isWrongSource() {
        if (getArguments() == null) {
            return false;
        }
        return "params_from_wrong".equals(getArguments().getString("bundle_args_from"));
    }

    /**
     * 构建答案的Json串
     */
    private String buildAnswerJson() {
        String answerJson = "";
        try {
            JSONObject answersJson = new JSONObject();
            JSONArray questionArray = new JSONArray();
            if (getAnswers() != null) {
                for (String id : (Set<String>) getAnswers().keySet()) {
                    String userAnswer = (String) getAnswers().get(id);
                    if (TextUtils.isEmpty(userAnswer)) continue;
                    Long timeCost = (Long) getAnswerTimes().get(id);
                    if (timeCost == null) continue;
                    HomeworkQuestion question = findQuestion(id);
                    if (question != null) {
                        JSONObject questionJson = new JSONObject();
                        questionJson.put("questionID", id);
                        questionJson.put("answer", userAnswer);
                        // A missing redo id is sent as an empty string instead of being left out.
                        questionJson.put("redoAnswerID", question.redoAnswerId == null ? "" : question.redoAnswerId);
                        questionJson.put("spendTime", timeCost.longValue());
                        questionArray.put(questionJson);
                    }
                }
            }
            answersJson.put("list", questionArray);
            answersJson.put("source", "androidRCStudent");
            answersJson.put("version", VersionUtils.getVersionName(App.getAppContext()));
            if (isClassPkSource()) {
                answersJson.put("transaction", "classThroughResult");
                // Class-PK takes the id from the arguments. The + "" turns a missing value into
                // the text null.
                answersJson.put("homeworkID", getArguments().getString("bundle_args_homeworkId") + "");
            } else if (isWrongSource()) {
                answersJson.put("transaction", "submitCtbHomework");
                answersJson.put("homeworkID", homeworkInfo.homeworkId);
            } else {
                answersJson.put("transaction", "throughResult");
                answersJson.put("homeworkID", homeworkInfo.homeworkId);
            }
            answersJson.put("token", SessionUtils.getCurrentUserToken());
            answerJson = answersJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answerJson;
    }
}
