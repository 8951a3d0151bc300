/*
 * Hosts questions in a JS-bridge web view, records each answer with the time since the previous
 * one, and drives an overridable countdown. renderPage fills an HTML template with the question
 * JSON and loads it. The page then calls back through onCallMethod with onIndexChange,
 * onButtonClick and onready. Once every question has an answer, submitAnswers hands off to the
 * subclass's onSubmit, and results or cancellation go to the AnswerCallback. The timer reposts
 * message 1 on the main looper every 500 ms for as long as tickCountdown returns true.
 */
package com.cyvorio.rc.modules.homework2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.NumberUtils;
import com.cyvorio.base.utils.ThreadUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.jsbridge.JsBridgeFragment;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于答题结果提交的Fragment
 */
public class WebAnswerFragment extends JsBridgeFragment {
    /**
     * HTML模板
     */
    private static String cachedTemplate = "";

    private HybirdWebView webView;
    private List<HomeworkQuestion> questionList;
    /**
     * Keyed by question id. A repeat answer for the same id overwrites the earlier one, so the
     * size counts distinct answered questions.
     */
    private HashMap<String, String> answerMap = new HashMap<String, String>();
    /**
     * Milliseconds spent per question, keyed the same way as answerMap.
     */
    private HashMap<String, Long> answerTimeMap = new HashMap<String, Long>();
    /**
     * While unset, notifyResult and notifyCancelled do nothing.
     */
    private AnswerCallback callback;

    /**
     * Time of the previous answer or of the last resume. The next answer's duration is measured
     * from it, and it is saved in the instance state.
     */
    private long lastAnswerTime;
    /**
     * Null until onViewCreated. startTimer and stopTimer assume it exists.
     */
    private Handler timerHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setTitleVisible(false);
        setAnimationType(1);
        if (savedInstanceState != null) {
            // A saved value of zero is ignored and leaves the field unchanged.
            if (savedInstanceState.getLong("answer_start_Ts") != 0) {
                lastAnswerTime = savedInstanceState.getLong("answer_start_Ts");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putLong("answer_start_Ts", lastAnswerTime);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the main looper, so ticks run on the UI thread and may change views.
        timerHandler = new AnswerMessageHandler(this, Looper.getMainLooper());
    }

    /**
     * 执行定时器中的任务
     */
    void handleTimerMessage(Message msg) {
        // Only message 1 is handled. Each tick reschedules itself 500 ms later while tickCountdown
        // returns true, which gives two ticks per second.
        switch (msg.what) {
            case 1:
                if (tickCountdown()) {
                    timerHandler.sendEmptyMessageDelayed(1, 500);
                }
                break;
        }
    }

    /**
     * 倒计时
     */
    protected boolean tickCountdown() {
        // The default returns false, so without an override the timer stops after its first tick.
        return false;
    }

    /**
     * 启动定时器
     */
    protected void startTimer() {
        // Clearing pending ticks first means repeated starts never run two tick chains at once.
        stopTimer();
        timerHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * 停止定时器
     */
    protected void stopTimer() {
        timerHandler.removeMessages(1);
    }

    public void setCallback(AnswerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void bindWebView(HybirdWebView webView) {
        this.webView = webView;
        this.webView.setBackgroundColor(0xFFFFFFFF);
        super.bindWebView(webView);
    }

    public void loadQuestions(int index, HomeworkInfo2 homeworkInfo2) {
        if (homeworkInfo2 != null) {
            // With null homework info the question list stays as it was and nothing is rendered.
            questionList = homeworkInfo2.questionList;
            renderPage(index);
        }
    }

    /**
     * Returns the live map, not a copy, so callers see later answers.
     */
    public HashMap<String, String> getAnswers() {
        return answerMap;
    }

    public HashMap<String, Long> getAnswerTimes() {
        return answerTimeMap;
    }

    @Override
    public boolean onCallMethod(String method, Hashtable pArgs) {
        if ("onIndexChange".equals(method)) {
            int index = NumberUtils.parseInt((String) pArgs.get("index"));
            // 重复的返回，做筛除
            if (index == lastIndex) return true;

            long nowTime = System.currentTimeMillis();
            String answerId = (String) pArgs.get("questionID");
            String userAnswer = (String) pArgs.get("userAnswer");
            // userAnswer must be present. Each occurrence of "equal" in it is replaced with "="
            // before storing.
            userAnswer = userAnswer.replaceAll("equal", "=");

            String rightStr = (String) pArgs.get("isRight");
            // Measured from the previous answer or the last resume. For example, an answer at
            // 12,000 ms after a resume at 4,000 ms records 8,000 ms.
            long timespan = nowTime - lastAnswerTime;

            answerMap.put(answerId, userAnswer);
            answerTimeMap.put(answerId, timespan);
            lastAnswerTime = nowTime;

            // isRight is true only for the exact string "true". lastIndex is updated only after
            // the hook returns.
            onIndexChange(index, answerId, userAnswer, "true".equals(rightStr));
            lastIndex = index;
            return true;
        }
        if ("onButtonClick".equals(method)) {
            InvitePresenter presenter = (InvitePresenter) getPresenter();
            presenter.playAudio("music/button_click.mp3", false);
            return true;
        }
        if ("onready".equals(method)) {
            // Leaves the loading view that renderPage showed and shows the content.
            showContent();
            return true;
        }
        return super.onCallMethod(method, pArgs);
    }

    protected void onIndexChange(int currentIndex, String answerId, String userAnswer, boolean isRight) {
        Logger.log("devlog", "onIndexChange, index: " + currentIndex + ", isMainLooper: " + ThreadUtils.isMainLooper());
        // questionList must be set. For example, with 10 questions this submits on the tenth
        // distinct id, and again on any later new index, because the size stays at 10.
        if (answerMap.size() == questionList.size()) {
            Logger.log("devlog", "notifySubmit");
            submitAnswers(false);
        }
    }

    /**
     * Starting at -1 lets the first reported index, including 0, be accepted.
     */
    private int lastIndex = -1;

    @Override
    public void onResume() {
        super.onResume();
        // Restarting the answer clock on each resume keeps time away from the screen out of the
        // next answer's duration. The countdown is then restarted.
        lastAnswerTime = System.currentTimeMillis();
        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks so no message reaches the handler after destroy. Any error from destroying
        // the web view is ignored.
        stopTimer();
        try {
            if (webView != null) {
                webView.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void notifyCancelled() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    public void notifyResult(Object result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Single entry point for both completion and time-out. Subclasses react in onSubmit.
     */
    public void submitAnswers(boolean isTimeOut) {
        onSubmit(isTimeOut);
    }

    protected void onSubmit(boolean isTimeOut) {
    }

    /**
     * 渲染题目到网页
     */
    private void renderPage(int index) {
        try {
            // The template directory is tried first. If that file is missing or empty,
            // appTemplate.html from assets is used. A successful read is kept in the static cache.
            if (TextUtils.isEmpty(cachedTemplate)) {
                File templateFile = StorageDirs.getTemplateDir();
                if (templateFile != null && templateFile.exists()) {
                    byte[] data = FileUtils.readFile(templateFile);
                    cachedTemplate = new String(data);
                }
                if (TextUtils.isEmpty(cachedTemplate)) {
                    InputStream inputStream = BaseApp.getAppContext().getResources()
                            .getAssets().open("appTemplate.html");
                    byte[] data = FileUtils.readStream(inputStream);
                    cachedTemplate = new String(data);
                }
            }

            JSONArray jsonArray = new JSONArray();
            if (questionList != null) {
                for (int i = 0; i < questionList.size(); i++) {
                    HomeworkQuestion question = (HomeworkQuestion) questionList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("rightAnswer", question.rightAnswer);
                    jsonObject.put("questionID", question.questionId);
                    // Carriage returns and line feeds are removed from each question's text.
                    jsonObject.put("question", question.question.replaceAll("\n", "").replaceAll("\r", ""));
                    jsonArray.put(jsonObject);
                }
            }
            // Every occurrence of each placeholder is replaced. For example, index 0 and two
            // questions give StartIndex 0 and a two-element JSON array.
            String html = cachedTemplate.replace("${StartIndex}", index + "")
                    .replace("${Question}", jsonArray.toString())
                    .replace("${ShowResult}", showResult() + "")
                    .replace("${SeriesRightCount}", getSeriesRightCount() + "");

            // Loading stays up until the page calls onready. The android_asset base URL lets the
            // page load asset files by relative path.
            getLoadingView().showLoading();
            webView.loadDataWithBaseURL("file:///android_asset/", html,
                    "text/html", "UTF-8", "temp.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认退出的对话框，由子页面实现
     */
    public void showExitDialog() {
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // 返回键弹出退出确认框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed and routed to the exit dialog.
            showExitDialog();
            return true;
        }
        return super.handleKey(keyCode, event);
    }

    /**
     * Hook filled into ${ShowResult}; it defaults to true.
     */
    protected boolean showResult() {
        return true;
    }

    /**
     * Hook filled into ${SeriesRightCount}; it defaults to 0.
     */
    protected int getSeriesRightCount() {
        return 0;
    }

    /**
     * 按题目ID查找题目
     */
    public HomeworkQuestion findQuestion(String id) {
        HomeworkQuestion question = null;
        // A null id or a null or empty list returns null. Otherwise the first question whose id
        // matches is returned, or null if none matches.
        if (questionList == null || id == null || questionList == null || questionList.isEmpty()) {
            return question;
        }
        for (int i = 0; i < questionList.size(); i++) {
            question = (HomeworkQuestion) questionList.get(i);
            if (id.equals(question.questionId)) {
                return question;
            }
        }
        return null;
    }
}
