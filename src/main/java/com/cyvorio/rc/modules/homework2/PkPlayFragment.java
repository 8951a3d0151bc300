/*
 * Runs a two-player PK answer session on top of WebAnswerFragment. Setup fills both players'
 * headers and progress bars from the homework info and launch arguments, loads the questions into
 * a web view and starts the music and the exit hint. Each answered question animates both players'
 * result icons and plays a win or lose sound, and tickCountdown counts down from the match time.
 * Submission calls loadData(2); onProcess builds the answer JSON and posts it to the class-PK or
 * homework endpoint. onSuccess and onFail then either forward the PkResult or show a reusable
 * retry dialog.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.UiThreadHandler;
import com.solsabex.framework.utils.VersionUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyvorio.base.utils.DisplayOptions;
import com.cyvorio.base.utils.ImageLoader;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.PreferenceHelper;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.widgets.DraftPaperView;
import com.cyvorio.rc.widgets.ScoreProgressBar;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 双人PK答题界面
 */
public class PkPlayFragment extends WebAnswerFragment {


    /**
     * 我的头像ImageView
     */
    @AttachViewId(R.id.iv_play_pk_my_photo)
    private ImageView myPhotoView;
    /**
     * 我的名号
     */
    @AttachViewId(R.id.tv_play_pk_my_name)
    private TextView myNameText;
    /**
     * 我的等级文本
     */
    @AttachViewId(R.id.tv_play_pk_my_level)
    private TextView myLevelText;
    /**
     * 我的等级图标
     */
    @AttachViewId(R.id.iv_play_pk_my_level_icon)
    private ImageView myLevelIcon;
    /**
     * 对方头像的ImageView
     */
    @AttachViewId(R.id.iv_play_pk_other_photo)
    private ImageView otherPhoto;
    /**
     * 对方名号
     */
    @AttachViewId(R.id.tv_play_pk_other_name)
    private TextView otherNameText;
    /**
     * 对方等级文本
     */
    @AttachViewId(R.id.tv_play_pk_other_level)
    private TextView otherLevelText;
    /**
     * 对方等级icon
     */
    @AttachViewId(R.id.iv_play_pk_other_level_icon)
    private ImageView otherLevelIcon;
    /**
     * 对方答案结果图标
     */
    @AttachViewId(R.id.iv_play_pk_other_hint)
    private ImageView otherHintIcon;
    /**
     * 我的答案结果图标
     */
    @AttachViewId(R.id.iv_play_pk_my_hint)
    private ImageView myHintIcon;
    /**
     * 计时文本
     */
    @AttachViewId(R.id.tv_play_pk_timer)
    private TextView timerText;
    /**
     * 我的答题进度条
     */
    @AttachViewId(R.id.spb_play_pk_my_progress)
    private ScoreProgressBar myProgress;
    /**
     * 对方答题进度条
     */
    @AttachViewId(R.id.spb_play_pk_other_progress)
    private ScoreProgressBar otherProgress;
    @AttachViewId(R.id.tv_play_pk_draft)
    View draftButton;
    @AttachViewId(R.id.dpv_play_pk)
    DraftPaperView draftPaper;
    @AttachViewId(R.id.iv_play_pk_draft_close)
    View draftCloseButton;
    /**
     * Package-private so PkDraftListener can recolour it directly.
     */
    @AttachViewId(R.id.tv_play_pk_draft_clear)
    TextView draftClearButton;
    /**
     * Package-private so ExitHintTask and ExitHintDismissTask can switch its background.
     */
    @AttachViewId(R.id.rl_play_pk_timer_panel)
    View timerPanel;
    /**
     * 确认退出的对话框
     */
    private Dialog confirmDialog;

    /**
     * 作业基本信息
     */
    HomeworkInfo2 homeworkInfo;

    /**
     * -1 until onResume stamps the real start; the countdown measures elapsed time from this
     * value, so it is stamped only on the first resume.
     */
    private long startTime = -1;
    /**
     * One listener instance is shared by the four views registered in onViewCreated.
     */
    private View.OnClickListener clickListener = new PkPanelClickListener(this);
    /**
     * 重新提交成绩的对话框
     */
    Dialog resultDialog;
    /**
     * 顶部操作条
     */
    @AttachViewId(R.id.rl_play_pk_top)
    View topBar;
    /**
     * 退出按钮提示弹出框
     */
    PopupWindow exitHintPopup;

    @Override
    public View onCreateView(Bundle arg0) {
        // The arguments must carry a HomeworkInfo2 under this key, because onViewCreated reads its
        // fields without a null check.
        homeworkInfo = (HomeworkInfo2) getArguments().getSerializable("bundle_args_homework_info");
        return View.inflate(getActivity(), R.layout.layout_play_pk, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        draftButton.setOnClickListener(clickListener);
        draftCloseButton.setOnClickListener(clickListener);
        draftClearButton.setOnClickListener(clickListener);
        timerPanel.setOnClickListener(clickListener);
        // This text only shows until the first tickCountdown call replaces it with the computed
        // remaining time.
        timerText.setText("03:00");
        UserItem user = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(user.headPhoto, myPhotoView, R.drawable.default_student_headphoto, new DisplayOptions());
        myNameText.setText(user.userName);
        // The level label is built from gradeId, e.g. gradeId 5 gives "LV.5"; the same value, as a
        // string, selects the level icon.
        myLevelText.setText("LV." + homeworkInfo.gradeId);
        myLevelIcon.setImageResource(SessionUtils.getLevelDrawableId("" + homeworkInfo.gradeId));
        Bundle args = getArguments();
        String otherNamer = args.getString("bundle_args_pk_other_userName");
        String otherPhoto = args.getString("bundle_args_pk_other_headPhoto");
        ImageLoader.getInstance().displayImage(otherPhoto, this.otherPhoto, R.drawable.default_student_headphoto, new DisplayOptions());
        otherNameText.setText(otherNamer);
        otherLevelText.setText("LV." + homeworkInfo.pkGradeId);
        otherLevelIcon.setImageResource(SessionUtils.getLevelDrawableId("" + homeworkInfo.pkGradeId));
        // The two bars are configured as mirror images: mine fills left to right and the
        // opponent's fills right to left, each with its own colour on white.
        myProgress.setProgressColor(0xff82d02f);
        myProgress.setBackgroundColor(0xffffffff);
        myProgress.setLeftToRight(true);
        otherProgress.setProgressColor(0xffffd744);
        otherProgress.setBackgroundColor(0xffffffff);
        otherProgress.setLeftToRight(false);
        // Both bars start full at the question count; e.g. ten questions give a maximum of 10 and
        // a progress of 10.
        myProgress.setMaxValue(homeworkInfo.questionList.size());
        myProgress.setProgress(homeworkInfo.questionList.size());
        otherProgress.setMaxValue(homeworkInfo.questionList.size());
        otherProgress.setProgress(homeworkInfo.questionList.size());
        // The web view is looked up by hand instead of through @AttachViewId, and it is then
        // handed to the base class with bindWebView before loading starts at question index 0.
        HybirdWebView webView = (HybirdWebView) view.findViewById(R.id.hwv_play_pk);
        bindWebView(webView);
        loadQuestions(0, homeworkInfo);
        ((InvitePresenter) getPresenter()).playAudio("music/combat_music.mp3", true);
        draftPaper.setListener(new PkDraftListener(this));
        scheduleExitHint();
    }

    @Override
    protected void onIndexChange(int index, String questionId, String answer, boolean isRight) {
        // findQuestion may return null, in which case showAnswerFeedback returns at once and only
        // the base index change runs.
        HomeworkQuestion question = findQuestion(questionId);
        showAnswerFeedback(question, isRight);
        super.onIndexChange(index, questionId, answer, isRight);
    }

    @Override
    protected void onSubmit(boolean timeout) {
        super.onSubmit(timeout);
        // After the base class handles submission, request id 2 starts the result upload;
        // PkRetrySubmitDialogListener reuses the same id for a resubmit.
        loadData(2, new Object[0]);
    }

    /**
     * Animates both result icons, mine from rightFirstTime and the opponent's from
     * question.isRight. A wrong answer on either side also animates that side's progress bar, and
     * my result chooses the win or lose sound.
     */
    private void showAnswerFeedback(HomeworkQuestion question, boolean rightFirstTime) {
        if (question == null) {
            return;
        }
        animateResultIcon(myHintIcon, rightFirstTime ? R.drawable.pk_right : R.drawable.pk_wrong);
        // Calling equalsIgnoreCase on the literal means "y" also counts as right, while null or
        // any other value counts as wrong.
        animateResultIcon(otherHintIcon, "Y".equalsIgnoreCase(question.isRight) ?
                R.drawable.pk_right : R.drawable.pk_wrong);

        if (!rightFirstTime) {
            // 答案如果不对，更新我的答题进度颜色
            myProgress.animateProgress(0xff8af01d, 500, 1);
            ((InvitePresenter) getPresenter()).playAudio("music/pk_lose_1.mp3", false);
        } else {
            ((InvitePresenter) getPresenter()).playAudio("music/pk_win_1.mp3", false);
        }
        if (!"Y".equalsIgnoreCase(question.isRight)) {
            otherProgress.animateProgress(0xffffea00, 500, 1);
        }
    }

    /**
     * 显示答案结果
     */
    private void animateResultIcon(ImageView view, int resId) {
        view.setImageResource(resId);
        view.setVisibility(View.VISIBLE);
        // Starting at scale 0 makes the icon grow to full size over 200 ms, and FadeAnimListener
        // hides it two seconds after that.
        ViewHelper.setScaleX(view, 0.0f);
        ViewHelper.setScaleY(view, 0.0f);
        ViewPropertyAnimator.animate(view).setInterpolator(new
                AccelerateDecelerateInterpolator()).setDuration(200L).scaleX(1.0f).scaleY(1.0f).setListener(new FadeAnimListener(this, view)).start();
    }

    /**
     * 增量定时器，轮询方式
     */
    @Override
    protected boolean tickCountdown() {
        // 300 seconds is the limit used when homeworkInfo is null or matchTime is not positive.
        int MaxTime = 300;
        if (homeworkInfo != null) {
			/*
			 * 剩余时间 = 允许的最大时间 - 已用去的时间
			 */
            long timePast = System.currentTimeMillis() - startTime;
            MaxTime = homeworkInfo.matchTime > 0 ? homeworkInfo.matchTime : MaxTime;
            // Whole seconds are subtracted; e.g. with matchTime 180 and 65,400 ms elapsed, 65,400
            // / 1000 = 65, so 180 - 65 = 115 seconds remain.
            int remaining = (int) (MaxTime - timePast / 1000);

            // 时间少于10s后，时间开始闪烁
            if (remaining <= 10) {
                // The colour alternates every half second by parity; e.g. 170,600 ms gives 341,
                // which is odd, so the first colour is used until 171,000 ms gives 342.
                timerText.setTextColor((timePast / 500) % 2 == 1 ? 0xFFFFA200 : 0xFFF9F7EA);
            }

            // 一旦返回剩余时间<= 0，则停止。
            if (remaining <= 0) {
                timerText.setText("00:00");
                // Passing true marks a timeout submission; returning false ends the polling.
                submitAnswers(true);
                return false;
            }

            String text = TimeFormatUtils.formatSeconds(remaining);
            timerText.setText(text);
        } else {
            // Without homework info the display stays at the 300 s default and polling continues.
            String text = TimeFormatUtils.formatSeconds(MaxTime);
            timerText.setText(text);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start time is stamped only once, so elapsed time carries across pauses.
        if (startTime < 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * 向服务器提交答案和相关所需参数
     */
    @Override
    public ResponseData onProcess(int id, int type, Object... params) {
        // An empty string means JSON building failed; no request is sent and null is returned, and
        // onSuccess shows the retry dialog for null response data.
        String pkResultInfo = buildResultJson();
        PkResult result;
        if (TextUtils.isEmpty(pkResultInfo)) {
            result = null;
        } else if (isClassPk()) {
            String url = ApiUrls.getClassPkEndpointUrl();
            ArrayList<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("data", pkResultInfo));
            HttpProvider request = new HttpProvider();
            result = (PkResult) request.post(url, pairs, new PkResult());
        } else {
            String url = ApiUrls.getHomeworkEndpointUrl();
            ArrayList<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("data", pkResultInfo));
            HttpProvider request = new HttpProvider();
            result = (PkResult) request.post(url, pairs, new PkResult());
        }
        return result;
    }

    @Override
    public void onSuccess(int id, int type, ResponseData responseData, Object... params) {
        // A non-null response is cast to PkResult and forwarded; a null response means nothing was
        // submitted or parsed.
        super.onSuccess(id, type, responseData, params);
        if (responseData != null) {
            notifyResult((PkResult) responseData);
        } else {
            // 提交失败，显示重新提交对话框
            showRetryDialog();
        }
    }

    @Override
    public void onFail(int id, int type, ResponseData errorCode, Object... params) {
        // Skips all UI work once the fragment has no activity or its activity is finishing, so no
        // dialog is built for a dead screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading();
        // 提交失败，显示重新提交对话框
        showRetryDialog();
    }

    /**
     * The dialog is created once and reused, and it is only shown when hidden, so repeated
     * failures do not stack copies.
     */
    public void showRetryDialog() {
        if (resultDialog == null) {
            resultDialog = DialogFactory.showMessageDialog(getActivity(), "", "\u91cd\u65b0\u63d0\u4ea4",
                    "\u9000\u51fa", "\u7b54\u9898\u7ed3\u679c\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", new PkRetrySubmitDialogListener(this));
        }
        if (resultDialog != null && !resultDialog.isShowing()) {
            resultDialog.show();
        }
    }

    private void scheduleExitHint() {
        // The hint is scheduled on at most three views: stored counts 0, 1 and 2 are incremented
        // and the hint is posted, while a count of 3 or more does nothing. The count is saved
        // before the popup actually appears.
        int msgCount = PreferenceHelper.getIntOrDefault("showExitHintCnt", 0);
        boolean showed = msgCount >= 3;
        if (!showed) {
            ++msgCount;
            PreferenceHelper.putInt("showExitHintCnt", msgCount);
            UiThreadHandler.postDelayed(new ExitHintTask(this), 500);
        }
    }

    @Override
    protected boolean showResult() {
        return false;
    }

    /**
     * 显示确认退出对话框
     */
    @Override
    public void showExitDialog() {
        // An open confirm dialog is dismissed before the field is replaced, so repeated exit
        // requests leave only the newest dialog on screen.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        // The message depends on whether this is a class PK.
        String message = isClassPk() ? "\u786e\u5b9a\u9000\u51fa\u5417\uff1f" : "\u8981\u4e3b\u52a8\u8ba4\u8f93\u5417\uff1f";
        confirmDialog = DialogFactory.showMessageDialog(getActivity(), "", "\u786e\u5b9a",
                "\u53d6\u6d88", message, new ExitDialogListener(this));
        confirmDialog.show();
    }

    /**
     * 开始数据请求
     */
    final void startWorker() {
        // Each call creates and starts a new PkDataLoader bound to this fragment.
        PkDataLoader demo = new PkDataLoader(PkPlayFragment.this);
        demo.start();
    }

    /**
     * 判断是否是班级PK，内部根据界面启动参数做判断。
     */
    final boolean isClassPk() {
        // Calling equals on the literal means a missing bundle_args_from argument gives false
        // rather than an exception.
        return "params_from_classPk".equals(getArguments().getString("bundle_args_from"));
    }

    /**
     * 构建发往服务器的答题结果Json串
     *
     * @return json串
     */
    private String buildResultJson() {
        JSONObject result = new JSONObject();
        JSONArray list;
        try {
            // 是否胜利
            result.put("isWin", "N");
            list = new JSONArray();
            // 遍历所有答案
            for (String id : (Set<String>) getAnswers().keySet()) {
                String answer = (String) getAnswers().get(id);
                if (getAnswerTimes() == null
                        || getAnswerTimes().get(id) == null) {
                    continue;
                }
                // The cast assumes the answer-time map stores Long values.
                long spendTime = (Long) getAnswerTimes().get(id);
                JSONObject obj = new JSONObject();
                obj.put("questionID", id);
                obj.put("answer", answer);
                obj.put("spendTime", spendTime);
                list.put(obj);
            }
            result.put("list", list);
            result.put("source", "androidRCStudent");
            result.put("version", VersionUtils.getVersionName(App.getAppContext()));
            if (isClassPk()) {
                result.put("transaction", "classPkResult");
                // Class PK takes the homework ID from the launch arguments; concatenating with ""
                // turns a missing value into the text "null".
                result.put("homeworkID", "" + getArguments().getString("bundle_args_homeworkId"));
            } else {
                // A regular PK instead sends the opponent and section fields taken from
                // homeworkInfo.
                result.put("transaction", "pkResult");
                result.put("homeworkID", homeworkInfo.homeworkId);
                result.put("pkStudentID", homeworkInfo.pkStudentId);
                result.put("pkHomeworkID", homeworkInfo.pkHomeworkId);
                result.put("sectionID", homeworkInfo.sectionId);
                result.put("addIntegral", homeworkInfo.addIntegral);
                result.put("pkRank", homeworkInfo.pkRank);
            }
            result.put("token", SessionUtils.getCurrentUserToken());
        } catch (JSONException ex) {
            ex.printStackTrace();
            // Any JSON error yields an empty string, which onProcess treats as having no result to
            // send.
            return "";
        }
        return result.toString();
    }

}
