/*
 * Fragment that turns the student's homework answers into one JSON payload and posts it to the
 * homework endpoint. onAnswersReady collects each answered question's text and time and wraps them
 * with the homework id, app version and session token. It keeps the result in sceneId and passes
 * it to loadData; onProcess sends it as the form field "data". On success the saved answer record
 * is deleted on the worker thread and the ExamDetail goes to the ResultListener. On failure the
 * attempt either ends or a retry dialog offers to resend the same sceneId.
 */
package com.cyvorio.rc.modules.homework;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.services.restore.AnswerRecord;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.BlockadeBaseFragment;
import com.cyvorio.rc.modules.blockade.ResultListener;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeworkSubmitFragment extends BlockadeBaseFragment {

    /**
     * Set from the "homework" argument in onCreateView; its homeworkId keys the saved answer
     * record and is sent as homeworkID.
     */
    HomeworkInfo homework;
    
    /**
     * Current retry prompt; showQuestions dismisses a visible one before replacing it, so this
     * field tracks at most one open prompt.
     */
    Dialog retryDialog;
    
    /**
     * Gets onSuccess with the ExamDetail, or onCancel when the user gives up or the server rejects
     * the submission with one of the codes in onFail. May be null, and every call checks it first.
     */
    ResultListener submitCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        closeWhenReady();
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        homework = (HomeworkInfo) bundle.getSerializable("homework");
        return super.onCreateView(savedInstanceState);
    }

    @Override
    public void onPreAction(int action, int score) {
        super.onPreAction(action, score);
    }

    @Override
    public void onSuccess(int action, int score, ResponseData result) {
    	hideLoading();
        // The saved record is deleted off the UI thread, and the callback below runs without
        // waiting for that deletion.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if(questionRestoreService != null) {
                	questionRestoreService.deleteRecord("submitHomework", homework.homeworkId);
                }
            }
        });
        if (submitCallback != null) {
        	submitCallback.onSuccess((ExamDetail) result);
        }
    }

    @Override
    public void onFail(int action, int score, ResponseData respData) {
        super.onFail(action,score, respData);
        // Once the activity is gone or finishing, no loading change, toast, callback or dialog
        // follows.
        if(getActivity() != null && !getActivity().isFinishing()) {
            hideLoading();
            // Codes "20013", "20025" and "20000" end the attempt: the hint is shown, the caller is
            // cancelled and the saved record is removed. Any other code keeps the record and
            // offers a retry.
            if("20013".equals(respData.getCode()) || "20025".equals(respData.getCode()) || "20000".equals(respData.getCode())) {
                String msg = ErrorManager.getInstance().getErrorHint(respData.getCode(), respData.getMessage());
                ToastUtils.show(getActivity(), msg);
                if (submitCallback != null) {
                	submitCallback.onCancel();
                }
                workerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                         if(questionRestoreService != null) {
                        	 questionRestoreService.deleteRecord("submitHomework", homework.homeworkId);
                         }
                    }
                });
            } else {
                showQuestions();
            }
        }
    }

    private Dialog exitDialog;

	/**
	 * Button 0 logs the back event and cancels through submitCallback; every button press
	 * dismisses the dialog.
	 */
	private class BackConfirmListener implements DialogButtonCallback {
		BackConfirmListener() {
			
		}
		public void onButtonClick(Dialog dialog, int which) {
			if(which == 0) {
	    		AnalyticsHelper.trackEvent("b_homework_back");
	            if (HomeworkSubmitFragment.this.submitCallback != null) {
	            	HomeworkSubmitFragment.this.submitCallback.onCancel();
	            }
			}
			dialog.dismiss();
		}
	}
	
    @Override
    public ResponseData onProcess(int action, int score,Object... objects) {
        // Action and score are not examined: paused (1) and final (2) submissions, and the retry,
        // all post objects[0] under the "data" field.
        String url = ApiUrls.getHomeworkEndpointUrl();
        ArrayList params = new ArrayList<>();
        params.add(new BasicNameValuePair("data", (String) objects[0]));
        return new HttpProvider().post(url, params, new ExamDetail());
    }

    @Override
    public boolean isProgressMode() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible exit prompt is dismissed whenever the fragment pauses.
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Replaces any visible exit prompt. Match questions get their own title and message; otherwise
     * the title is empty.
     */
    public void showExitDialog() {
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        String title = "";
        String content = "确定要放弃本次答题吗?";
        if(questionInfo.isMatch) {
        	title = "退出比赛吗？";
        	content = "别担心，答题进度将会保存";
        }
        exitDialog = DialogFactory.showMessageDialog(getActivity(), title, "确定", "取消", content, new BackConfirmListener());
        exitDialog.show();
    }

    private class RetrySubmitListener implements DialogButtonCallback {

		@Override
		public void onButtonClick(Dialog dialog, int which) {
			// With no stored payload there is nothing to resend, so the dialog just closes and the
			// callback is not told. Button 0 resends sceneId as a final submission (action 2), and
			// the other button cancels through submitCallback.
			if(TextUtils.isEmpty(sceneId)) {
				retryDialog.dismiss();
				return;
			}
			if(which == 0) {
				loadData(2, 2, sceneId.toString());
	    	} else {
	    		if (submitCallback != null) {
	                submitCallback.onCancel();
	            }
	    	}
			retryDialog.dismiss();
		}
    }
    
    public void showQuestions() {
    	// Despite its name, this shows the submit-failed prompt whose resubmit and exit buttons
    	// are handled by RetrySubmitListener.
    	if (null != retryDialog && retryDialog.isShowing()) {
    		retryDialog.dismiss();
        }
    	
        retryDialog = DialogFactory.showMessageDialog(getActivity(), "", "重新提交", "退出", "答题结果提交失败，请重试！", new RetrySubmitListener());
        retryDialog.show();
    }

    @Override
    public void onAnswersReady(HashMap answers, HashMap times, boolean isPause) {
        super.onAnswersReady(answers, times, isPause);
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            // A null answers map yields an empty list, but the payload is still built and
            // submitted.
            if (answers != null) {
                for (String key : (Set<String>) answers.keySet()) {
                    Long costTime = (Long) times.get(key);
                    SparseArray sparseArray = (SparseArray) answers.get(key);
                    String str = "";
                    // With no live answer for this key, a stored AnswerRecord supplies both answer
                    // and cost. If there is none, the answer stays "" and the time from times is
                    // kept, so the question can still be sent with an empty answer.
                    if (sparseArray == null || sparseArray.size() <= 0) {
                    	if(questionRecord != null) {
                    		AnswerRecord answerRecord = questionRecord.findAnswer(key);
                    		if (answerRecord != null) {
                                str = answerRecord.answer;
                                costTime = answerRecord.cost;
                            }
                    	}
                    } else {
                        // Values are joined in SparseArray index order with "|", e.g. entries "A"
                        // and "C" give "A|C".
                        StringBuffer stringBuffer = new StringBuffer();
                        int i = 0;
                        while (i < sparseArray.size()) {
                            String str2 = (String) sparseArray.valueAt(i);
                            if (stringBuffer.length() > 0) {
                                stringBuffer.append("|" + str2);
                            } else {
                                stringBuffer.append(str2 );
                            }
                            i++;
                        }
                        str = stringBuffer.toString();
                    }
                    // A question is sent only when its answer and time are non-null and
                    // findQuestion knows the key; a null redoAnswerId is sent as "".
                    if(str != null && costTime != null) {
                        HomeworkQuestion exerciseQuestion = findQuestion(key);
                        if (exerciseQuestion != null) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("questionID", key);
                            jSONObject2.put("answer", str);
                            jSONObject2.put("redoAnswerID", exerciseQuestion.redoAnswerId == null ? "" : exerciseQuestion.redoAnswerId);
                            jSONObject2.put("spendTime", costTime);
                            jSONArray.put(jSONObject2);
                        }
                    }
                }
            }
            jSONObject.put("source", "androidRCStudent");
            // Here revision mode only changes the transaction name.
            if(isRevision()) {
            	jSONObject.put("transaction", "submitForRevise");
            } else {
                jSONObject.put("transaction", "submitHomework");
            }
            jSONObject.put("homeworkID", homework.homeworkId);
            jSONObject.put("version", VersionUtils.getVersionName(App.getAppContext()));
            jSONObject.put("token", SessionUtils.getCurrentUserToken());
            jSONObject.put("list", jSONArray);
            // Kept in sceneId so RetrySubmitListener can resend the identical payload after a
            // failure.
            sceneId = jSONObject.toString();
            // the token is left out of the log
            Logger.debug("devlog", jSONArray.toString());
            // Paused submissions use action 1 and final ones action 2; both pass score 2.
            loadData(isPause ? 1 : 2, 2, sceneId);
        } catch (Exception e) {
            // If any exception is thrown while building the payload, it is only printed and
            // loadData is not reached, so nothing is submitted.
            e.printStackTrace();
        }

    }

    @Override
    public boolean isRestorable() {
        // Revision submissions report themselves as not restorable.
        return !isRevision();
    }
    
    private boolean isRevision() {
    	// Null arguments mean a normal homework submission, not a revision.
    	return getArguments() == null ? false : "revise".equals(getArguments().getString("from"));
    }
    
    public void setSubmitCallback(ResultListener submitCallback) {
		this.submitCallback = submitCallback;
	}
}
