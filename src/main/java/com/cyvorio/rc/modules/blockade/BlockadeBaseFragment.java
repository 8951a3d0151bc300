/*
 * Hosts a question-answering scene inside a JS-bridge fragment. onCreateView starts a background
 * handler thread, reads the question info from the arguments, may restore or create a saved answer
 * record, binds the layout's views and gives the scene's web view to the bridge before
 * showQuestions starts the session. showQuestions starts a main-thread timer handler; onDestroy
 * stops it and quits the worker looper. Answers go from the PlayScene's answer map through
 * submitAnswer into the shared questionRecord, which is saved on the worker thread.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import com.solsabex.framework.log.Logger;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.cyvorio.rc.base.services.restore.RestoreRecord;
import com.cyvorio.rc.base.services.restore.AnswerRecord;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.modules.homework.HomeworkSubmitFragment;
import com.cyvorio.rc.modules.jsbridge.JsBridgeFragment;
import com.cyvorio.rc.modules.blockade.scene.PlayScene;
import com.cyvorio.rc.modules.blockade.scene.PlaySceneListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.widgets.DraftPaperView;
import com.cyvorio.rc.widgets.ScoreInfoBar;
import com.cyvorio.rc.widgets.ScoreProgressBar;
import com.cyvorio.rc.widgets.risenumber.RiseNumberTextView;
import com.knwbox.rc.stuent.pk.R;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class BlockadeBaseFragment extends JsBridgeFragment {
    long sessionStartTime;
    /**
     * Stays -1 until showQuestions sets it to the current time when the session starts.
     */
    long questionStartTime = -1L;

    /**
     * Runs QuestionTimerHandler on the main looper; showQuestions sends it message 0 and onDestroy
     * removes pending message 0.
     */
    private Handler timerHandler = null;

    public RestoreStore questionRestoreService;
    protected RestoreRecord questionRecord;
    protected HomeworkInfo2 questionInfo;
    /**
     * Bound to the HandlerThread started in onCreateView; submitAnswer posts record saves here,
     * and onDestroy quits its looper.
     */
    protected Handler workerHandler = null;
    /**
     * Starts from the restored record's costTime, or 0 for a match or when nothing is restored.
     */
    long elapsedTime = 0L;

    public String sceneId;
    int currentIndex = 0;
    PlayScene playScene;
    TextView costText;
    RiseNumberTextView scoreText;
    TextView progressText;
    ImageView answerHintImage;
    DraftPaperView draftPaperView;
    ScoreInfoBar scoreInfoBar;
    ScoreProgressBar progressBar;
    private View backButton;

    private PlaySceneListener sceneListener = new GameSceneListener(this);

    /**
     * Stays empty in the code shown; it is passed as the web-view answers when a fully answered
     * record is restored.
     */
    HashMap answerMap = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setAnimationType(1);
        setTitleBarVisible(false);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        HandlerThread handlerThread = new HandlerThread("handler_through");
        handlerThread.start();
        workerHandler = new ParentMessageHandler(this, handlerThread.getLooper());
        questionInfo = (HomeworkInfo2) getArguments().getSerializable("questioninfo");
        questionRestoreService = (RestoreStore) getActivity().getSystemService("com.cyvorio.rc.service_questionRestore");
        // Restoring happens only for HomeworkSubmitFragment instances that override isRestorable
        // to return true, because the base version returns false; otherwise questionRecord stays
        // null and submitAnswer records nothing.
        if (this instanceof HomeworkSubmitFragment && isRestorable()) {
            questionRecord = questionRestoreService.findRecord("submitHomework", questionInfo.homeworkId);
            if (questionRecord == null) {
                // A record for this homework is created when none exists; the result of
                // createRecord is still checked for null below.
                questionRecord = questionRestoreService.createRecord("submitHomework", questionInfo, true);
            }
            if (questionRecord != null) {
                elapsedTime = questionRecord.costTime;
            }
            // For a match, the saved question list is replaced by the current one and the elapsed
            // time restarts from zero, discarding the stored costTime.
            if (questionInfo.isMatch) {
                if (questionRecord != null) {
                    questionRecord.questionList = questionInfo.questionList;
                }
                elapsedTime = 0l;
            }
        }
        View sceneView = View.inflate(getActivity(), R.layout.layout_blockade_scene, null);

        backButton = sceneView.findViewById(R.id.blockade_scene_back);
        backButton.setOnClickListener(new BackClickListener(this));

        costText = (TextView) sceneView.findViewById(R.id.blockade_scene_cost);
        scoreText = (RiseNumberTextView) sceneView.findViewById(R.id.blockade_scene_score);
        progressBar = (ScoreProgressBar) sceneView.findViewById(R.id.blockade_scene_my_progress);
        scoreInfoBar = (ScoreInfoBar) sceneView.findViewById(R.id.blockade_scene_my_scoreinfo);
        // Exactly one of the two score widgets is shown; the base isProgressMode returns true, so
        // the progress bar is shown unless a subclass overrides it.
        if (isProgressMode()) {
            progressBar.setVisibility(View.VISIBLE);
            scoreInfoBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            scoreInfoBar.setVisibility(View.VISIBLE);
        }
        // showQuestions replaces the defaults of 100 out of 100 with the question count.
        progressBar.setProgressColor(0xff82d02f);
        progressBar.setBackgroundColor(0xffffffff);
        progressBar.setLeftToRight(true);
        progressBar.setMaxValue(100);
        progressBar.setProgress(100);
        progressText = (TextView) sceneView.findViewById(R.id.blockade_scene_progress);
        answerHintImage = (ImageView) sceneView.findViewById(R.id.blockade_scene_answerhint);
        answerHintImage.setVisibility(View.INVISIBLE);
        draftPaperView = (DraftPaperView) sceneView.findViewById(R.id.blockade_draftview);
        draftPaperView.setVisibility(View.GONE);
        playScene = (PlayScene) sceneView.findViewById(R.id.blockade_play_scene);
        playScene.setListener(sceneListener);
        if (questionRecord != null && questionRecord.answerList != null && questionRecord.answerList.size() > 0) {
            // restored answers are only marked as present, their content is not rebuilt
            for (int i = 0; i < questionRecord.answerList.size(); i++) {
                AnswerRecord answerRecord = (AnswerRecord) questionRecord.answerList.get(i);
                playScene.getAnswers().put(answerRecord.questionId, null);
            }
        }
        // Giving the scene's web view to the bridge lets JS calls reach onCallMethod, which
        // forwards them to the scene.
        setWebView(playScene.getWebView());

        // Must be created before showQuestions, which sends message 0 to it to start ticking.
        timerHandler = new QuestionTimerHandler(this, Looper.getMainLooper());
        showQuestions();
        return sceneView;
    }

    protected void onHandleMessage(Message message) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the timer stops once the fragment is destroyed.
        timerHandler.removeMessages(0);
        try {
            // Quitting the looper ends the worker HandlerThread and discards saves that are still
            // queued; failures are only printed.
            workerHandler.getLooper().quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCallMethod(final String methodID, final Hashtable pParams) {

        Logger.debug("sampleuser", "onCallMethodMethodImpl through: " + methodID);
        if (playScene != null) {
            // While a scene exists, it answers every JS call and none reaches the base bridge.
            return playScene.handleJsCall(methodID, pParams);
        }

        return super.onCallMethod(methodID, pParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playScene != null) {
            // The web view is hidden while the fragment is resumed and shown with a fade when it
            // is paused.
            playScene.hideWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playScene != null) {
            playScene.showWebViewFade();
        }
    }

    private void showQuestions() {
        // Without questions, the empty view is shown and neither the timer nor the scene starts.
        if (questionInfo == null || questionInfo.questionList == null || questionInfo.questionList.isEmpty()) {
            getEmptyView().showEmpty("数据为空");
            return;
        }
        if (playScene == null){
            return;
        }
        ((InvitePresenter) getPresenter()).playAudio("music/combat_music.mp3", true);
        int index = 0;
        // Before restored answers are applied, every question counts as still standing: text
        // "1/N", a full bar of N out of N and N score slots.
        scoreText.setText("" + questionInfo.integral);
        progressText.setText("1/" + questionInfo.questionList.size());
        progressBar.setMaxValue(questionInfo.questionList.size());
        progressBar.setProgress(questionInfo.questionList.size());
        scoreInfoBar.setCount(questionInfo.questionList.size());
        sessionStartTime = System.currentTimeMillis();
        questionStartTime = System.currentTimeMillis();
        timerHandler.sendEmptyMessage(0);
        if (questionRecord != null) {
            List<AnswerRecord> answerRecordList = questionRecord.answerList;
            if (answerRecordList != null) {
                // Restored answers set the starting index and the bar. For example, 10 questions
                // with 4 saved answers, one of them wrong, give progress 9, text "5/10" and a
                // scene starting at index 4.
                index = answerRecordList.size();
                int errorCount = 0;
                for (int i = 0; i < answerRecordList.size(); i++) {
                    AnswerRecord answerRecord = answerRecordList.get(i);
                    scoreInfoBar.setState(i, answerRecord.right);
                    if (!answerRecord.right) {
                        errorCount++;
                    }
                }
                progressBar.setProgress(questionInfo.questionList.size() - errorCount);
                progressText.setText(answerRecordList.size() + 1 + "/" + questionInfo.questionList.size());
                // When the record holds an answer for every question in its list, subclasses are
                // notified at once with isJsCall true, and the scene still receives the list with
                // an index equal to the answer count.
                if (answerRecordList.size() > 0 && answerRecordList.size() == questionRecord.questionList.size()) {
                    onAnswersReady(playScene.getAnswers(), answerMap, true);
                }
            }
        }
        playScene.setQuestions(questionInfo.questionList, index);
    }

    public boolean isProgressMode() {
        return true;
    }

    public boolean isRestorable() {
        return false;
    }

    void submitAnswer(HomeworkQuestion question, long costTime, boolean right) {
        // Answers are recorded only when a restore record exists.
        if (questionRecord == null || playScene == null || playScene.getAnswers() == null) {
            return;
        }
        SparseArray<String> answerResult = (SparseArray<String>) playScene.getAnswers().get(question.questionId);
        String answers = "";
        if (answerResult != null && answerResult.size() > 0) {
            StringBuffer builder = new StringBuffer();
            // The answer parts are joined in the SparseArray's key order with "|", so parts "A"
            // and "C" become "A|C"; a missing or empty entry gives an empty string.
            for (int j = 0; j < answerResult.size(); j++) {
                String value = answerResult.valueAt(j);
                if (builder.length() > 0) {
                    builder.append("|" + value);
                } else {
                    builder.append(value);
                }
            }
            answers = builder.toString();
        }
        AnswerRecord answerRecord = new AnswerRecord();
        answerRecord.questionId = question.questionId;
        answerRecord.redoAnswerId = question.redoAnswerId;
        answerRecord.answer = answers;
        answerRecord.cost = costTime;
        answerRecord.right = right;
        // The record is updated on the calling thread, then SaveQuestionRecordTask is posted to
        // the worker thread so it runs off the main thread.
        questionRecord.putAnswer(answerRecord);
        workerHandler.post(new SaveQuestionRecordTask(this));
    }

    void showHintImage(ImageView hintImage, int resId) {
        hintImage.setImageResource(resId);
        hintImage.setVisibility(View.VISIBLE);
        // The image starts at scale 0 and grows to full size over 200 ms; HideOnEndListener is
        // attached to the animation together with the image.
        ViewHelper.setScaleX(hintImage, 0f);
        ViewHelper.setScaleY(hintImage, 0f);
        ViewPropertyAnimator.animate(hintImage).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200L).scaleX(1f).scaleY(1f).setListener(new HideOnEndListener(this, hintImage)).start();
    }

    /**
     * Searches questionInfo's list by id in order and returns null when the list is missing, empty
     * or has no match; questionId must not be null because equals is called on it.
     */
    protected HomeworkQuestion findQuestion(String questionId) {
        if (questionInfo == null || questionInfo.questionList == null || questionInfo.questionList.isEmpty()) {
            return null;
        }

        for (int i = 0; i < questionInfo.questionList.size(); i++) {
            HomeworkQuestion homeworkQuestion = (HomeworkQuestion) questionInfo.questionList.get(i);
            if (questionId.equals(homeworkQuestion.questionId)) {
                return homeworkQuestion;
            }
        }
        return null;
    }

    /**
     * Empty hook; answers is the scene's answer map and webviewAnswers is answerMap.
     */
    protected void onAnswersReady(HashMap answers, HashMap webviewAnswers, boolean isJsCall) {
    }
}
