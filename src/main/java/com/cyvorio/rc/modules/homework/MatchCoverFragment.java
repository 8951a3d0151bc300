/*
 * Shows the cover of a timed calculation match and asks the server where starting should lead. The
 * match comes from the "homeworkInfo" argument, and its name, time limit and question count are
 * filled in once the view exists. A load fetches the match status, and onSuccess branches on it:
 * toast, homework screen or detail page. Either navigation also closes this cover. A main-looper
 * Handler can trigger that load through sendTimerMessage, and its pending messages are dropped
 * when the view is destroyed.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.MatchStatus;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.knwbox.rc.stuent.pk.R;

public class MatchCoverFragment extends RequestFragment {

    @AttachViewId(R.id.tv_match_cover_name)
    private TextView nameView;
    @AttachViewId(R.id.tv_match_cover_total_time)
    private TextView totalTimeView;
    @AttachViewId(R.id.tv_match_cover_question_cnt)
    private TextView questionCountView;
    @AttachViewId(R.id.rl_match_cover_start)
    private View startView;

    /**
     * Created in onViewCreated on the main looper; sendTimerMessage checks for null, so messages
     * requested before then are not sent.
     */
    private Handler timerHandler;
    private HomeworkInfo homeworkInfo;

    private View.OnClickListener clickListener = new StartMatchClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle paramBundle) {
        homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
        getTitleBar().setTitle("速算比赛");
        return View.inflate(getActivity(),
                R.layout.layout_match_cover,
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timerHandler = new MatchCoverHandler(this, Looper.getMainLooper());
        nameView.setText(homeworkInfo.matchName);
        // The limit shown is matchTime / 60, followed by the minutes unit.
        totalTimeView.setText("限时:" + homeworkInfo.matchTime / 60 + "分钟");
        questionCountView.setText("题数:" + homeworkInfo.questionNum + "题");
        startView.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
    }

    @Override
    public void onPreAction(int what, int tPosition) {
        super.onPreAction(what, tPosition);
    }

    @Override
    public ResponseData onProcess(int what, int pageNo, Object... param) {
        String url = ApiUrls.getMatchStatusUrl(homeworkInfo.homeworkId);
        HttpProvider dataRequester = new HttpProvider();
        // Fetches the status afresh on each load; onSuccess casts the result to MatchStatus.
        return dataRequester.get(url, new MatchStatus());
    }

    @Override
    public void onSuccess(int what, int pageNo, ResponseData responseData, Object... param) {
        super.onSuccess(what, pageNo, responseData, param);
        MatchStatus status = (MatchStatus) responseData;
        // 0: not started yet, 1: running, 2: finished
        switch (status.matchStatus) {
            case 0:
                ToastUtils.showToast(getActivity(), "比赛还没开始哟!");
                break;
            case 1:
                startHomework(homeworkInfo);
                break;
            case 2:
                showHomeworkDetail(homeworkInfo);
                break;
        }
    }

    @Override
    public void onFail(int what, int pageNo, ResponseData responseData, Object... param) {
        super.onFail(what, pageNo, responseData, param);
    }


    /**
     * The detail fragment gets a NoOpSwipeListener, and finish() runs right after navigateTo, so
     * the cover closes once the detail page has been pushed.
     */
    private void showHomeworkDetail(HomeworkInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("homeworkInfo", info);
        HomeworkDetailFragment fragment =
                (HomeworkDetailFragment) Fragment.instantiate(getActivity(),
                        HomeworkDetailFragment.class.getName(),
                        args);
        fragment.setListener(new NoOpSwipeListener(this));
        navigateTo(fragment);
        finish();
    }

    /**
     * Passes scene 5 and the homework id, as a start from the list does, plus a "from" marker
     * naming the match. The listener receives this cover, the new fragment and the homework, and
     * the cover finishes after navigating.
     */
    private void startHomework(HomeworkInfo info) {
        AnalyticsHelper.trackEvent("b_homework_start");
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_args_scene", 5);
        bundle.putString("bundle_args_homeworkId", info.homeworkId);
        bundle.putString("bundle_args_from", "params_from_match");
        HomeworkFragment fragment = (HomeworkFragment) RequestFragment.newFragment(getActivity(),
                HomeworkFragment.class,
                bundle);
        fragment.setListener(new OpenHomeworkInfoListener(this, fragment, info));
        navigateTo(fragment);
        finish();
    }

    /**
     * The flag travels in message.obj and is read back in handleTimerMessage; code 1 is the only
     * code sent or handled.
     */
    void sendTimerMessage(boolean canStart) {
        if (timerHandler != null) {
            Message message = timerHandler.obtainMessage(1);
            message.obj = canStart;
            message.sendToTarget();
        }
    }

    private void cancelTimer() {
        // Removes pending messages with code 1, the only code this fragment sends.
        timerHandler.removeMessages(1);
    }

    void handleTimerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A load is started only when isAdded() is true.
                if (isAdded()) {
                    // The first argument is 2 when the flag is true and 1 otherwise; the second
                    // argument is always 2.
                    loadData(((Boolean) msg.obj).booleanValue() ? 2 : 1, 2);
                }
                break;
        }
    }
}
