/*
 * Runs a homework or match session in a web answer view, restoring progress from a submitHomework
 * record in a restore store and saving each answer back to it. onViewCreated reads the record,
 * marks the progress bar, counts the trailing run of right answers and resumes loading from the
 * first unanswered index; a fully answered record is submitted at once. Each answered question
 * flows through onIndexChange into saveAnswer, which updates the record and queues a save on a
 * background HandlerThread. onProcess posts a JSON payload built from the answers, and success or
 * certain error codes clear the record on that same background thread.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.services.restore.AnswerRecord;
import com.cyvorio.rc.base.services.restore.RestoreRecord;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.widgets.DraftPaperView;
import com.cyvorio.rc.widgets.ScoreInfoBar;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("all")
public class PlayHomeworkFragment extends WebAnswerFragment {

	@AttachViewId(R.id.ib_play_homework_back)
	private View backButton;

	@AttachViewId(R.id.tv_play_homework_cost_time)
	private TextView costTimeView;

	@AttachViewId(R.id.sib_play_homework_progress)
	private ScoreInfoBar progressBar;

	/**
	 * Package-private so the click and draft listeners in this package can change these views.
	 */
	@AttachViewId(R.id.dpv_play_homework)
	DraftPaperView draftPaperView;

	@AttachViewId(R.id.tv_play_homework_draft)
	View draftButton;

	@AttachViewId(R.id.iv_play_homework_draft_close)
	View draftCloseButton;

	@AttachViewId(R.id.tv_play_homework_draft_clear)
	TextView clearDraftButton;

	/**
	 * Milliseconds spent before the last pause or in earlier sessions; the time since startTime is
	 * added to it to get the total cost time.
	 */
	private long elapsedBaseTime = 0;
	/**
	 * Wall-clock millis of the last resume or pause checkpoint; it is -1 until onResume runs, and
	 * onPause adds to the total only when it is positive.
	 */
	private long startTime = -1;
	private int finishedCount = 0;
	Dialog retryDialog;
	private Dialog exitDialog;
	String homeworkId;
	protected RestoreRecord submitRecord;
	protected RestoreStore homeworkCache;
	private HomeworkInfo2 homeworkInfo;
	/**
	 * Created in onViewCreated on its own HandlerThread; record saves and cache deletions are
	 * posted to it.
	 */
	protected Handler handler = null;

	@Override
	public View onCreateView(Bundle bundle) {
		// The arguments must carry the homework id and a serialized HomeworkInfo2; the restore
		// store comes from the activity's service lookup under a custom name.
		homeworkId = getArguments().getString("bundle_args_homeworkId");
		homeworkInfo = (HomeworkInfo2) getArguments().getSerializable(
				"bundle_args_homework_info");
		homeworkCache = (RestoreStore) getActivity()
				.getSystemService("com.cyvorio.rc.service_questionRestore");
		return View.inflate(getActivity(), R.layout.layout_play_homework, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindWebView((HybirdWebView) view.findViewById(R.id.hwv_play_homework));
		backButton.setOnClickListener(clickListener);
		draftButton.setOnClickListener(clickListener);
		draftCloseButton.setOnClickListener(clickListener);
		clearDraftButton.setOnClickListener(clickListener);

		int size = homeworkInfo.questionList.size();
		progressBar.setCount(size);

		HandlerThread thread = new HandlerThread("handler_homework");
		thread.start();
		handler = new HomeworkHandler(this , thread.getLooper());

		// An existing record for this homework resumes earlier progress; otherwise a fresh record
		// is created from homeworkInfo.
		submitRecord = homeworkCache.findRecord(
				"submitHomework", homeworkId);
		if (submitRecord == null) {
			submitRecord = homeworkCache.createRecord(
					"submitHomework", homeworkInfo, true);
		}

		if (submitRecord != null) {
			elapsedBaseTime = submitRecord.costTime;
		}

		// A match always takes its question list from homeworkInfo and restarts the clock at zero,
		// discarding any saved cost time.
		if (homeworkInfo.isMatch) {
			submitRecord.questionList = homeworkInfo.questionList;
			elapsedBaseTime = 0;
		}

		// Seeds the answer map with each saved question id mapped to null, so buildSubmitJson
		// later includes those ids and falls back to their saved AnswerRecord.
		if (submitRecord != null && submitRecord.answerList != null
				&& submitRecord.answerList.size() > 0) {
			for (int i = 0; i < submitRecord.answerList.size(); i++) {
				AnswerRecord record = (AnswerRecord) submitRecord.answerList.get(i);
				getAnswers().put(record.questionId, null);
			}
		}

		int startIndex = 0;
		boolean restored = false;
		if (submitRecord != null) {
			List<AnswerRecord> answers = submitRecord.answerList;
			if (answers != null) {
				for (int i = 0; i < answers.size(); i++) {
					AnswerRecord record = answers.get(i);
					progressBar.setState(i, record.right);
				}
				// count the trailing run of right answers
				for (int i = answers.size() - 1; i >= 0; i--) {
					// Example: saved results right, wrong, right, right give finishedCount 2,
					// while a wrong last answer leaves it at 0.
					AnswerRecord answer = answers.get(i);
					if (answer.right) {
						finishedCount += 1;
					} else {
						break;
					}
				}
				// Loading resumes at the first unanswered index; with 4 saved answers out of 10
				// questions it starts at index 4.
				startIndex = answers.size();
				restored = answers.size() > 0;
				// Only a record that answers every question counts as restored, and that case
				// submits immediately.
				restored = restored
						&& (answers.size() == submitRecord.questionList.size());
			}
		}

		if (restored) {
			submitAnswers(true);
		}

		((InvitePresenter) getPresenter()).playAudio("music/combat_music.mp3", true);

		if (homeworkInfo == null || homeworkInfo.questionList == null
				|| homeworkInfo.questionList.isEmpty()) {
			getEmptyView().showEmpty("数据为空");
		}

		draftPaperView.setListener(new DraftStateListener(this));
		loadQuestions(startIndex, homeworkInfo);
	}

	@Override
	protected int getSeriesRightCount() {
		return finishedCount;
	}

	@Override
	public void onResume() {
		super.onResume();
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keeps the time spent so far, so the clock continues from it on the next resume.
		if (startTime > 0) {
			long now = System.currentTimeMillis();
			// Example: a resume at 10000 ms and a pause at 25000 ms add 15000 ms; moving startTime
			// to now keeps later tick and save calculations from counting that span again.
			elapsedBaseTime += now - startTime;
			startTime = now;
		}
	}

	private View.OnClickListener clickListener = new PlayHomeworkClickListener(this);

	@Override
	protected boolean tickCountdown() {
		if (homeworkInfo == null) {
			return false;
		}
		// Practice mode shows the elapsed time counting up; match mode counts down from matchTime
		// seconds, which defaults to 180 when it is not positive.
		if (!homeworkInfo.isMatch) {
			long costTimeMills = System.currentTimeMillis() - startTime
					+ elapsedBaseTime;
			String time = TimeFormatUtils.formatSeconds((int) (costTimeMills / 1000));

			costTimeView.setText(time);
		} else {
			long costTimeMills = System.currentTimeMillis() - startTime
					+ elapsedBaseTime;
			if(homeworkInfo.matchTime <= 0){
				homeworkInfo.matchTime = 180;
			}
			// Example: matchTime 180 with 175500 ms elapsed gives 180 - 175 = 5 seconds left.
			int time = homeworkInfo.matchTime - (int) (costTimeMills / 1000);
			costTimeView.setText(TimeFormatUtils.formatSeconds(time));
			if (time <= 10) {
				// In the last 10 seconds the color alternates every 500 ms as (costTimeMills /
				// 500) % 2 flips between 0 and 1.
				int flash = (int) ((costTimeMills / 500) % 2);
				costTimeView.setTextColor(flash == 1 ? 0xffffa200 : 0xfff9f7ea);
			}
			// At zero or below, the match submits automatically and this method returns false,
			// whereas it returns true while time remains.
			if (time <= 0) {
				submitAnswers(true);
				return false;
			}
		}
		return true;
	}


	@Override
	protected void onSubmit(boolean forward) {
		super.onSubmit(forward);
		// The retry dialog reissues this same loadData(2) call.
		loadData(2);
	}

	@Override
	public ResponseData onProcess(int n, int m, Object... args) {
		String data = buildSubmitJson();
		// An empty payload, which means building the JSON failed, returns null without posting
		// anything.
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		String url = ApiUrls.getHomeworkEndpointUrl();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", data));
		ResponseData result = new HttpProvider().post(url, params, new ExamDetail());
		return result;
	}

	@Override
	public void onSuccess(int n, int m, ResponseData data,
			Object... args) {
		super.onSuccess(n, m, data, args);
		dismissLoading();
		// A null response offers the retry dialog; otherwise the cached record is deleted on the
		// background thread and the ExamDetail result is passed on.
		if (data == null) {
			showSubmitFailDialog();
		} else {
			handler.post(new ClearSubmitCacheOnSuccess(this));
			notifyResult((ExamDetail) data);
		}
	}


	@Override
	public void onFail(int n, int m, ResponseData data,
			Object... args) {
		super.onFail(n, m, data, args);
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		dismissLoading();
		// These three codes end the session: the mapped hint is shown as a toast, the cached
		// record is dropped and the session is cancelled. Any other code offers a retry.
		if ("20013".equals(data.getErrorCode())
				|| "20025".equals(data.getErrorCode())
				|| "20000".equals(data.getErrorCode())) {
			String errorMessage = ErrorManager.getInstance().getErrorHint(data.getErrorCode(), data.getErrorMessage());
			ToastUtils.showToast(getActivity(), errorMessage);
			handler.post(new ClearSubmitCacheOnError(this));
			notifyCancelled();
		} else {
			showSubmitFailDialog();
		}
	}

	@Override
	protected void onIndexChange(int index, String questionId, String answer,
			boolean right) {
		super.onIndexChange(index, questionId, answer, right);
		progressBar.setState(index, right);
		if (right) {
			((InvitePresenter) getPresenter()).playAudio(
					"music/coins_collect_01.mp3",
					false);
		} else {
			((InvitePresenter) getPresenter()).playAudio(
					"music/golden_haus_drop_02.mp3",
					false);
		}

		// Answers whose question id is not found are not saved.
		HomeworkQuestion question = findQuestion(questionId);
		if (question != null) {
			saveAnswer(question, getAnswerTimes().get(questionId), right);

		}
	}

	void handleSaveMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (submitRecord != null) {
				submitRecord.save();
			}
			break;
		default:
			break;
		}

	}

	private void saveAnswer(HomeworkQuestion question, long time,
			boolean right) {
		if (submitRecord == null || getAnswers() == null) {
			return;
		}
		String userAnswer = getAnswers().get(question.questionId);
		AnswerRecord answerRecord = new AnswerRecord();
		answerRecord.questionId = question.questionId;
		answerRecord.answer = userAnswer;
		answerRecord.redoAnswerId = question.redoAnswerId;
		answerRecord.cost = time;
		answerRecord.right = right;

		submitRecord.putAnswer(answerRecord);

		// Cost time is the current session span plus elapsedBaseTime, narrowed to int
		// milliseconds.
		long costTimeMills = (System.currentTimeMillis() - startTime);
		submitRecord.costTime = (int) (costTimeMills + elapsedBaseTime);

		// Removing pending message 1 first merges rapid answers into one queued save of the latest
		// record state.
		handler.removeMessages(1);
		handler.obtainMessage(1).sendToTarget();
	}

	private String buildSubmitJson() {
		JSONObject jo = null;
		try {
			jo = new JSONObject();

			JSONArray array = new JSONArray();
			if (getAnswers() != null) {
				for (String questionId : getAnswers().keySet()) {
					Long time = getAnswerTimes().get(questionId);
					String answer = getAnswers().get(questionId);

					// An empty live answer, including an id seeded with null during restore, takes
					// both its answer and its time from the saved AnswerRecord; an entry still
					// missing either is skipped.
					if (TextUtils.isEmpty(answer) && submitRecord != null) {
						AnswerRecord answerRecord = submitRecord
								.findAnswer(questionId);
						if (answerRecord != null) {
							answer = answerRecord.answer;
							time = answerRecord.cost;
						}
					}
					if (answer == null || time == null) {
						continue;
					}

					HomeworkQuestion question = findQuestion(questionId);
					if (question != null) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("questionID", questionId);
						jsonObject.put("answer", answer);
						// A null redoAnswerId is sent as an empty string.
						jsonObject.put("redoAnswerID",
								question.redoAnswerId == null
										? ""
										: question.redoAnswerId);
						jsonObject.put("spendTime", time);
						array.put(jsonObject);
					}
				}

			}
			jo.put("source", "androidRCStudent");
			// Revise mode, set when the bundle_args_from argument equals params_from_revise,
			// changes the transaction name.
			if (isReviseMode()) {
				jo.put("transaction", "submitForRevise");
			} else {
				jo.put("transaction", "submitHomework");
			}
			jo.put("homeworkID", homeworkId);
			jo.put("version", VersionUtils.getVersionName(App.getAppContext()));
			jo.put("token", SessionUtils.getCurrentUserToken());
			jo.put("list", array);

		} catch (Exception e) {
			e.printStackTrace();
			// Any JSON error yields an empty string, which onProcess treats as nothing to submit.
			jo = null;
		}
		return jo == null ? "" : jo.toString();
	}

	private boolean isReviseMode() {
		return getArguments() == null ? false
				: "params_from_revise".equals(getArguments().getString("bundle_args_from"));
	}

	public void showSubmitFailDialog() {
		// Dismisses a retry prompt that is still showing so that only one stays on screen.
		if (retryDialog != null && retryDialog.isShowing()) {
			retryDialog.dismiss();
		}

		retryDialog = DialogFactory.showMessageDialog(getActivity(), "", "重新提交", "退出",
				"答题结果提交失败，请重试！", new PlayHomeworkRetrySubmitDialogListener(this));
		retryDialog.show();
	}

	@Override
	public void showExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
		String title = "", message = "确定要放弃本次答题吗?";
		// A match uses its own title and message for the same confirm and cancel prompt.
		if (homeworkInfo.isMatch) {
			title = "退出比赛吗？";
			message = "别担心，答题进度将会保存";
		}
		exitDialog = DialogFactory.showMessageDialog(getActivity(), title, "确定", "取消",
				message, new PlayHomeworkExitDialogListener(this));
		exitDialog.show();
	}
}
