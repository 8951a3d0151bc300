/*
 * Turns the answers collected by its base class into one JSON submission, posts it, and hands the
 * parsed ExamDetail to a ResultListener. onAnswersReady builds answerJson and starts action 2.
 * onProcess posts it to the class-PK or homework endpoint. onSuccess forwards the result to
 * callback, while onFail shows a retry dialog whose SubmitRetryDialogListener resends the same
 * answerJson. The "from" argument ("classpk", "wrong" or anything else) picks the endpoint, the
 * transaction name and the exit prompt, and callback must be set through setCallback or success
 * and cancel are dropped.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.UiThreadHandler;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerSubmitFragment extends BlockadeBaseFragment {
    SectionInfo sectionInfo;
    private Dialog exitDialog;
    ResultListener callback;
    /**
     * Kept after it is built so a retry resends the identical payload; it stays null if
     * onAnswersReady never ran or threw before assigning it, and then the retry dialog only
     * closes.
     */
    JSONObject answerJson;
    Dialog retryDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        // The key is spelled "secionInfo", the same key ThroughOrPkFragment reads from the
        // arguments it copies into this fragment.
        sectionInfo = (SectionInfo) getArguments().getSerializable("secionInfo");
        return super.onCreateView(savedInstanceState);
    }

    @Override
    public void onSuccess(int actionType, int taskId, ResponseData responseData) {
        if (callback != null) {
            callback.onSuccess((ExamDetail) responseData);
        }
    }

    @Override
    public void onFail(int actionType, int taskId, ResponseData responseData) {
        // A response that arrives after the activity is gone or finishing is ignored rather than
        // used to show a dialog on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        showContent();
        showQuestions();
    }

    @Override
    public ResponseData onProcess(int actionType, int taskId, Object... args) {
        String requestUrl = isClassPk() ? ApiUrls.getClassPkEndpointUrl() : ApiUrls.getHomeworkEndpointUrl();
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        // args[0] is the JSON string passed to loadData(2, 2, ...), sent as the single form field
        // "data".
        nameValuePairs.add(new BasicNameValuePair("data", (String) args[0]));
        return new HttpProvider().post(requestUrl, nameValuePairs, new ExamDetail());
    }

    @Override
    protected void onAnswersReady(HashMap answers, HashMap costs, boolean allRight) {
        super.onAnswersReady(answers, costs, allRight);
        HashMap<String, SparseArray<String>> answersMap = answers;
        HashMap<String, Long> costMap = costs;

        try {
            if (questionInfo == null) {
                // Without question info nothing is submitted; NotifyCallbackTask reports a cancel
                // on the UI thread instead.
                UiThreadHandler.runOnUiThread(new NotifyCallbackTask(this));
                return;
            }

            answerJson = new JSONObject();
            JSONArray jArrayList = new JSONArray();
            if (answersMap != null && !answersMap.isEmpty()) {
                // HashMap key order is unspecified, so the order of the list entries can vary.
                for (String questionId : answersMap.keySet()) {
                    SparseArray<String> choices = answersMap.get(questionId);
                    if (choices == null || choices.size() == 0) {
                        continue;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    // Joins the choice values in SparseArray key order with "|": keys 0 → "A" and
                    // 2 → "C" give "A|C".
                    for (int x = 0; x < choices.size(); x++)
                        if (x > 0)
                            stringBuffer.append("|" + choices.valueAt(x));
                        else
                            stringBuffer.append(choices.valueAt(x));
                    String answer = stringBuffer.toString();
                    // A question is left out when it has no recorded time or findQuestion cannot
                    // match its id.
                    Long costTime = costMap.get(questionId);
                    if (costTime == null) {
                        continue;
                    }
                    HomeworkQuestion question = findQuestion(questionId);
                    if (question == null) {
                        continue;
                    }
                    JSONObject jobj = new JSONObject();
                    jobj.put("questionID", questionId);
                    jobj.put("answer", answer);
                    // A null redo id is sent as an empty string so the key is always present.
                    jobj.put("redoAnswerID", question.redoAnswerId == null ? "" : question.redoAnswerId);
                    jobj.put("spendTime", costTime);
                    jArrayList.put(jobj);
                }
            }
            answerJson.put("list", jArrayList);
            answerJson.put("source", "androidRCStudent");
            answerJson.put("version", VersionUtils.getVersionName(App.getAppContext()));
            if (isClassPk()) {
                answerJson.put("transaction", "classThroughResult");
                // Class-PK mode sends the integer "homeworkId" argument as a string, so 42 becomes
                // "42"; the other modes use questionInfo.homeworkId.
                answerJson.put("homeworkID", "" + getArguments().getInt("homeworkId"));
            } else if (isWrong()) {
                answerJson.put("transaction", "submitCtbHomework");
                answerJson.put("homeworkID", questionInfo.homeworkId);
            } else {
                answerJson.put("transaction", "throughResult");
                answerJson.put("homeworkID", questionInfo.homeworkId);
            }
            answerJson.put("token", SessionUtils.getCurrentUserToken());
            sceneId = answerJson.toString();
            // The retry listener uses the same action and task id 2, so both paths go through
            // onProcess and the same result callbacks.
            loadData(2, 2, answerJson.toString());
        } catch (Exception e) {
            // An exception while building the JSON is only printed: no request is sent and
            // callback is not told.
            e.printStackTrace();
        }
    }

    public void showQuestions() {
        // The retry dialog is built once and reused, and show() is skipped while it is visible, so
        // repeated failures do not stack dialogs.
        if (retryDialog == null) {
            retryDialog = DialogFactory.showMessageDialog(getActivity(), "", "重新提交", "退出", "答题结果提交失败，请重试！", new SubmitRetryDialogListener(this));
        }
        if (retryDialog != null && !retryDialog.isShowing()) {
            retryDialog.show();
        }
    }

    @Override
    public void finish() {
        // Does not close the fragment itself: closing happens only when ExitConfirmDialogListener
        // gets button 0 and calls callback.onCancel. Any earlier exit dialog is dismissed first so
        // only one is open.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        String msg = (isClassPk() || isWrong()) ? "确定退出吗？" : "确定要放弃本次闯关吗?";
        exitDialog = DialogFactory.showMessageDialog(getActivity(), "", "确定", "取消", msg, new ExitConfirmDialogListener(this));
        exitDialog.show();

    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    private boolean isClassPk() {
        return "classpk".equals(getArguments().getString("from"));
    }

    private boolean isWrong() {
        return getArguments() == null ? false : "wrong".equals(getArguments().getString("from"));
    }
}
