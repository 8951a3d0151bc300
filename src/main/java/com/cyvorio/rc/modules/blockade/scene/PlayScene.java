/*
 * Shows one question at a time in a web view built from an HTML template, with a draft panel and a
 * keyboard below that is swapped to suit the expected answer. setQuestions loads a question page
 * and sets pageLoading. The page then reports its question and blank indexes through handleJsCall,
 * which notifies the listener and schedules a keyboard choice. Key presses edit answers stored per
 * question id in a SparseArray keyed by blank index. The next button grades through
 * isAnswerCorrect and advances, and after the last question the whole answer map goes to the
 * PlaySceneListener. Helper classes in this package read and write its package-private fields
 * directly.
 */
package com.cyvorio.rc.modules.blockade.scene;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.keyboard.BaseKeyBoard;
import com.cyvorio.rc.modules.keyboard.CompareKeyBoard;
import com.cyvorio.rc.modules.keyboard.JudgeKeyBoard;
import com.cyvorio.rc.modules.keyboard.MathKeyBoard;
import com.cyvorio.rc.modules.keyboard.NumberKeyBoard;
import com.cyvorio.rc.modules.keyboard.NumericKeyBoard;
import com.cyvorio.rc.modules.keyboard.VariableKeyBoard;
import com.knwbox.rc.stuent.pk.R;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PlayScene extends RelativeLayout {

    // cached content of the blockade.html asset
    private static String htmlTemplate = "";

    HybirdWebView webView;
    /**
     * Holds HomeworkQuestion objects, read by index and cast at each use.
     */
    List questions;
    PlaySceneListener listener;
    /**
     * Changed only when the page reports through handleJsCall, not when loadQuestion is called.
     */
    int questionIndex = 0;
    /**
     * Current blank within the question and the number of blanks, both taken from the page;
     * subIndex is kept below subCount.
     */
    int subIndex = 0;
    int subCount = 1;
    /**
     * Maps a question id to a SparseArray of answer strings keyed by blank index; entries are
     * created on first read by getAnswerArray.
     */
    HashMap answers = new HashMap();
    TextView nextButton;
    TextView draftButton;
    private View clearDraftButton;
    private RelativeLayout keyboardContainer;
    private View optionPanel;
    /**
     * Time of the last accepted next-button click, used for the 800 ms gap.
     */
    long lastClickTime;
    /**
     * Set once the last question has been answered; next clicks are ignored after that.
     */
    boolean submitted = false;
    private OnClickListener clickListener = new PlayClickListener(this);
    /**
     * Consecutive correct answers; a wrong answer resets it to 0, and getStarCount turns it into
     * stars.
     */
    private int correctStreak = 0;
    int keyboardType = 0; //判断当前键盘类型，以便切换键盘。

    /**
     * True from loading a question page until the page calls onIndexChange; key presses are
     * ignored meanwhile.
     */
    boolean pageLoading = false;

    public PlayScene(Context context) {
        super(context);
        initViews();
    }

    public PlayScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    void initViews() {
        // Inflates the layout into this view and wires the three buttons to one shared
        // PlayClickListener.
        inflate(getContext(), R.layout.layout_play, this);
        webView = (HybirdWebView) findViewById(R.id.play_question_webview);
        keyboardContainer = (RelativeLayout) findViewById(R.id.play_keyboard_container);
        optionPanel = findViewById(R.id.play_opt_panel);
        nextButton = (TextView) findViewById(R.id.block_scene_next);
        nextButton.setOnClickListener(clickListener);
        draftButton = (TextView) findViewById(R.id.block_scene_draftpaper);
        draftButton.setOnClickListener(clickListener);
        clearDraftButton = findViewById(R.id.block_scene_cleardraft);
        clearDraftButton.setOnClickListener(clickListener);
        webView.setDrawingCacheBackgroundColor(0);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Images that the page references over the network are not fetched.
        webView.getSettings().setBlockNetworkImage(true);
        if (SessionUtils.isLargeScreen() == true) {
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        }
    }

    public HybirdWebView getWebView() {
        return webView;
    }

    /**
     * A null or empty list is stored but nothing loads; an index past the end also loads nothing.
     */
    public void setQuestions(List list, int index) {
        questions = list;
        if (questions == null || questions.isEmpty()) {
            return;
        }

        loadQuestion(index);
    }

    public void hideWebView() {
        // Hidden by alpha only, so the layout and page state are kept until showWebViewFade
        // restores it.
        ViewHelper.setAlpha(webView, 0.0f);
    }

    public void showWebViewFade() {
        // Fades alpha from 0 to 1 over 100 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(webView, "alpha", 0.0f, 1.0f);
        anim.setDuration(100);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.start();
    }

    public HashMap getAnswers() {
        // Returns the live map, so later edits are visible to the caller.
        return answers;
    }

    final void scheduleNextLabelUpdate() {
        // Posted rather than run inline, so the label reflects the answer the caller has just
        // stored.
        UiThreadHandler.post(new NextLabelUpdater(this));
    }

    void updateDraftPanel(boolean open) {
        if (open) {
            AnalyticsHelper.trackEvent("b_homework_draft");
            optionPanel.setBackgroundColor(getResources().getColor(R.color.color_black_10));
            draftButton.setText("关闭");
            draftButton.setBackgroundResource(R.drawable.block_close_btn);
            clearDraftButton.setVisibility(View.VISIBLE);
        } else {
            optionPanel.setBackgroundColor(Color.TRANSPARENT);
            draftButton.setBackgroundResource(R.drawable.block_draft_btn);
            draftButton.setText("草稿本");
            clearDraftButton.setVisibility(View.GONE);
        }

        if (listener != null) {
            // The offset is the combined height of the keyboard container and the option panel.
            listener.onDraftToggled(open, keyboardContainer.getHeight() + optionPanel.getHeight());
        }
    }

    /**
     * Grades the shown question, extends or resets correctStreak, and reports the result to the
     * listener; an index out of range does nothing.
     */
    final void checkCurrentQuestion() {
        if (questions == null || questionIndex >= questions.size()){
            return;
        }

        HomeworkQuestion question = (HomeworkQuestion) questions.get(questionIndex);

        boolean correct = isAnswerCorrect(question);
        if (correct) {

            correctStreak++;
            if (listener != null) {
                listener.onQuestionCorrect(question);
            }
        } else {
            correctStreak = 0;
            if (listener != null) {
                listener.onQuestionWrong(question);
            }
        }
    }

    public void setListener(PlaySceneListener listener) {
        this.listener = listener;
    }

    /**
     * rightAnswer holds alternatives separated by ";", and each alternative holds blank values
     * separated by "|". The stored answers must have as many entries as the first alternative has
     * values. Each alternative is then compared blank by blank, and the first full match wins. For
     * "3|4;4|3" with answers "4" and "3", the first alternative fails at blank 0 and the second
     * matches, so the result is true.
     */
    private boolean isAnswerCorrect(HomeworkQuestion question) {
        boolean correct = false;
        String rightAnswer = question.rightAnswer;
        String[] items = rightAnswer.split(";");

        SparseArray answer = getAnswerArray(question.questionId);
        if (items == null || items.length == 0) {
            return correct;
        }

        rightAnswer = items[0];
        String[] values = rightAnswer.split("\\|");
        if (values == null || values.length != answer.size()) {
            return correct;
        }

        for (int i=0; i<items.length; i++) {
            rightAnswer = items[i];
            values = rightAnswer.split("\\|");
            correct = values.length > 0;
            for (int j=0; j<values.length; j++) {
                String str = (String) answer.get(j);
                if (!str.equals(values[j])) {
                    correct = false;
                    break;
                }
            }
            if (correct) {
                break;
            }
        }

        return correct;
    }

    public int getStarCount() {
        // Streaks of 0 to 2 give 2 stars, 3 or 4 give 3, and 5 or more give 5.
        int c = correctStreak >= 5 ? 5 : (correctStreak >= 3 ? 3 : 2);
        return c;
    }

    /**
     * Only onIndexChange with parameters is consumed, and it returns true even if parsing fails;
     * any other call returns false.
     */
    public boolean handleJsCall(String method, Hashtable paramMap) {
        if ("onIndexChange".equals(method)) {
            if (paramMap != null) {
                try {
                    // Cleared first, so key input resumes even if the parameters below fail to
                    // parse.
                    pageLoading = false;
                    questionIndex = Integer.parseInt((String) paramMap.get("qindex"));
                    subCount = Integer.parseInt((String) paramMap.get("count"));
                    subIndex = Integer.parseInt((String) paramMap.get("index"));

                    // Keeps the blank inside the count, so index 3 with count 2 becomes 1.
                    if (subIndex >= subCount) {
                        subIndex = subCount - 1;
                    }

                    Logger.debug("devuser", "onCallMethodImpl, index: " + questionIndex);

                    if (questionIndex < questions.size()) {
                        HomeworkQuestion question = (HomeworkQuestion) questions.get(questionIndex);
                        if (listener != null) {
                            listener.onQuestionChanged(questionIndex, questions.size(), question);
                        }

                        // The first alternative of the right answer supplies the value for the
                        // current blank. For "12|<" at index 1, the value "<" selects the compare
                        // keyboard.
                        if (question != null && !TextUtils.isEmpty(question.rightAnswer)) {
                            String rightAnswer = question.rightAnswer;
                            String[] values = rightAnswer.split(";");
                            if (values.length > 0) {
                                rightAnswer = values[0];
                                String[] items = rightAnswer.split("\\|");
                                if (subIndex >= 0 && subIndex < items.length) {
                                    scheduleAnswerApply(question, items[subIndex]);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }


        return false;
    }

    void loadQuestion(int index) {
        // The bound is checked against the index the question is read at, so an index past the
        // end loads nothing.
        if (index < questions.size()) {
            HomeworkQuestion question = (HomeworkQuestion) questions.get(index);
            // A null question text becomes an empty string, because String.replace rejects a null
            // replacement.
            String html = question.question;
            if (TextUtils.isEmpty(html)) {
                html = "";
            }
            loadQuestionHtml(html, index);
        }
    }

    /**
     * Returns "" for a blank with no entry or an empty value; reading also creates an empty array
     * for the question through getAnswerArray.
     */
    String getAnswer(String qid, int index) {
        SparseArray a = getAnswerArray(qid);
        String ans = (String) a.get(index);
        if (TextUtils.isEmpty(ans)) {
            ans = "";
        }
        return ans;
    }

    /**
     * Creates and stores the array on first access, so callers never receive null.
     */
    private SparseArray getAnswerArray(String qid) {
        SparseArray a = (SparseArray) answers.get(qid);
        if (a == null) {
            a = new SparseArray();
            answers.put(qid, a);
        }
        return a;
    }

    final void setAnswer(String qid, int index, String value) {
        SparseArray a = getAnswerArray(qid);
        a.put(index, value);
    }

    /**
     * Returns true only when every blank has an entry and none is empty. With gotoPos set, the
     * page is moved to the first empty key; if all present keys are filled but some are missing,
     * it moves to key a.size() instead. With subCount 3 and filled keys 0 and 1, the size is 2, so
     * the page goes to blank 2 and false is returned.
     */
    boolean checkAllFilled(HomeworkQuestion q, boolean gotoPos) {
        SparseArray a = getAnswerArray(q.questionId);
        if (a.size() == subCount) {
            for (int i=0; i<a.size(); i++) {
                String ans = (String) a.get(i);
                if (TextUtils.isEmpty(ans)) {
                    if (gotoPos) {
                        webView.callJsMethod("onIndexChange", "" + i);
                    }
                    return false;
                }
            }
            return true;
        }

        for (int i=0; i<a.size(); i++) {
            String ans = (String) a.get(i);
            if (TextUtils.isEmpty(ans)) {
                if (gotoPos) {
                    webView.callJsMethod("onIndexChange", "" + i);
                }
                return false;
            }
        }

        if (gotoPos) {
            webView.callJsMethod("onIndexChange", "" + a.size());
        }

        return false;
    }

    private void scheduleAnswerApply(HomeworkQuestion question, String value) {
        // Posted with no delay, so the keyboard swap runs through UiThreadHandler instead of
        // inside the page's callback.
        UiThreadHandler.postDelayed(new ApplyAnswerTask(this, question, value), 0);
    }

    /**
     * Picks a keyboard type from the expected value, tried in this order. One comparison sign
     * gives 3. One × or √ in a question whose text contains 判断 gives 2. One arithmetic sign gives
     * 4. Digits and dots only, including an empty value, give 5. Only x, y and z give 6. Anything
     * else gives 1, and "12.5" gives 5. If the type is unchanged, the method returns early and
     * keeps the current keyboard and its handler.
     */
    void updateKeyboard(HomeworkQuestion question, String value) {
        if (value.matches("^[><=]{1}$")) {
            if (keyboardType == 3) {
                return;
            }
            keyboardType = 3;
        } else if (question.question.contains("判断") && value.matches("^[×√]{1}$")) {
            if (keyboardType == 2) {
                return;
            }
            keyboardType = 2;
        } else if (value.matches("^[+\\-×÷]{1}$")) {
            if (keyboardType == 4) {
                return;
            }
            keyboardType = 4;
        } else if (value.matches("^[0-9.]*$")) {
            if (keyboardType  == 5) {
                return;
            }
            keyboardType = 5;
        } else if (value.matches("^[xyz]*$")) {
            if (keyboardType == 6) {
                return;
            }
            keyboardType = 6;
        }else {
            if (keyboardType == 1) {
                return;
            }
            keyboardType = 1;
        }

        BaseKeyBoard keyBoard = null;
        switch (keyboardType) {
            case 1:
                keyBoard = new NumericKeyBoard(getContext());
                break;

            case 2:
                keyBoard = new JudgeKeyBoard(getContext());
                break;

            case 3:
                keyBoard = new CompareKeyBoard(getContext());
                break;

            case 4:
                keyBoard = new MathKeyBoard(getContext());
                break;

            case 5:
                keyBoard = new NumberKeyBoard(getContext());
                break;

            case 6:
                keyBoard = new VariableKeyBoard(getContext());
                break;
        }

        // The old keyboard is removed before the new one is added, so the container holds exactly
        // one keyboard, each with a fresh KeyInputHandler.
        keyboardContainer.removeAllViews();
        keyBoard.setKeyListener(new KeyInputHandler(this));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        keyboardContainer.addView(keyBoard, params);
    }

    private void loadQuestionHtml(String html, int index) {
        try {
            // The template is read from assets once and kept in a static field shared by every
            // scene in the process.
            if (TextUtils.isEmpty(htmlTemplate)) {
                byte[] template = FileUtils.readStream(BaseApp.getAppContext().getResources().getAssets().open("blockade.html"));
                htmlTemplate = new String(template);
            }
            String str = htmlTemplate;
            // Fills the ${q_index} and ${HTML} placeholders in a copy; the cached template is
            // untouched because strings are immutable.
            str = str.replace("${q_index}", "" + index);
            str = str.replace("${HTML}", html);
            // The asset base URL lets relative references in the page resolve against the app's
            // assets.
            webView.loadDataWithBaseURL("file:///android_asset/", str, "text/html", "UTF-8", "temp.html");
            pageLoading = true;
        } catch (Exception e) {
            // On failure, such as a missing asset, this call leaves pageLoading as it was and only
            // prints the error.
            e.printStackTrace();
        }
    }

}
