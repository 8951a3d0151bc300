/*
 * Hosts one quiz session. It reads the entry arguments, fetches a HomeworkInfo2 for the chosen
 * scene and then swaps a scene-specific child fragment into its own FrameLayout. readArguments
 * runs in onCreateView and fills the fields that onProcess uses to build the URL. Scene 1 requests
 * a PK or class PK, scene 3 a through, wrong-question or class PK list, and scene 5 a homework or
 * revise detail, or a locally restored record. A result that has questions becomes a
 * PkPlayFragment, PlayThroughFragment or PlayHomeworkFragment. That child is kept as
 * currentFragment and receives key events.
 */
package com.cyvorio.rc.modules.homework2;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.AnimType;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.services.restore.RestoreRecord;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.AnswerHolder;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

public class HomeworkFragment extends RequestFragment {

    //当前的fragment，获取操作事件的回调
    RequestFragment currentFragment;

    //从哪个入口进入：作业、pk、过关
    int scene = 0;

    //PK参数
    String pkStudentId;
    int pkAddIntegral;
    String pkRank;
    private String pkGameEra;

    //pk/作业/过关开始请求的参数
    String homeworkId;
    String sectionId;
    private String sectionName;

    boolean finished = false;

    /**
     * Looked up by name from the activity in onCreate. It is package-visible so other classes in
     * this package can use it.
     */
    AnswerHolder integralService;
    private RestoreStore questionRestoreService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        setDisplayMode(1);
        setAnimationType(AnimType.BOTTOM_TO_TOP);
        applyDisplayMode();

        // Both services are resolved by custom names through the activity's getSystemService, so
        // they are available from onCreate onward.
        integralService = (AnswerHolder) getActivity().getSystemService("com.cyvorio.wb_integral");
        questionRestoreService = (RestoreStore) getActivity().getSystemService("com.cyvorio.rc.service_questionRestore");
    }

    @Override
    protected Animation getCustomAnimation() {
        return null;
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        readArguments();
        // This FrameLayout, with id fl_id_empty, is the container that showFragment replaces with
        // the chosen child. It is kept transparent so only the loading view shows until a child
        // arrives.
        FrameLayout content = new FrameLayout(getActivity());
        content.setId(R.id.fl_id_empty);
        content.setBackgroundColor(0x00000000);
        ((InvitePresenter) getPresenter()).getBottomPanel().showLoading();
        return content;
    }

    /**
     * A key missing from the arguments leaves getInt at 0 and getString at null. A scene of 0
     * makes onProcess fall back to the superclass.
     */
    private void readArguments() {
        scene = getArguments().getInt("bundle_args_scene");
        homeworkId = getArguments().getString("bundle_args_homeworkId");
        sectionId = getArguments().getString("bundle_args_sectionId");
        sectionName = getArguments().getString("bundle_args_sectionName");
        pkStudentId = getArguments().getString("bundle_args_pk_studentId");
        pkAddIntegral = getArguments().getInt("bundle_args_pk_addIntegral");
        pkRank = getArguments().getString("bundle_args_pk_rank");
        pkGameEra =  getArguments().getString("bundle_args_pk_gameEra");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the initial data load once the view exists; the request hooks below act on its
        // results.
        loadDefaultData(1);
    }

    @Override
    public void onPreAction(int id, int requestType) {
        super.onPreAction(id, requestType);
        // Clears the loading view background so it stays transparent over the host.
        getLoadingView().setBackgroundColor(0x00000000);
    }

    @Override
    public ResponseData onProcess(int id, int requestType, Object... params) {
        // Scene values match onSuccess: 1 opens PK play, 3 opens through play and 5 opens homework
        // play. Any other value goes to super.onProcess.
        switch (scene) {
            case 1:
                String url;
                // A class PK entry takes priority over the PK parameters and ignores sectionId,
                // pkStudentId, pkAddIntegral, pkRank and pkGameEra.
                if (isFromClassPk()) {
                    url = ApiUrls.getClassPkUrl(homeworkId);
                } else {
                    url = ApiUrls.getPkUrl(sectionId, pkStudentId, pkAddIntegral, pkRank,pkGameEra);
                }
                return new HttpProvider().get(
                        url,
                        new HomeworkInfo2());
            case 3:
                // The checks run in order: class PK first, then wrong-question, then through. For
                // example, from="params_from_wrong" in scene 3 requests the wrong-question list
                // and ignores sectionId.
                if (isFromClassPk()) {
                    url = ApiUrls.getClassPkUrl(homeworkId);
                } else {
                    if (isFromWrong()) {
                        url = ApiUrls.getCtbQuestionListUrl();
                    } else {
                        url = ApiUrls.getThroughUrl(sectionId);
                    }
                }
                return new HttpProvider().get(
                        url,
                        new HomeworkInfo2());
            case 5:
                if (isFromRevise()) {
                    return new HttpProvider().get(ApiUrls.getHomeworkDetailForReviseUrl(homeworkId), new HomeworkInfo2());
                } else {
                    if (isFromMatch()) {
                        // a locally restored record is used instead of a request
                        RestoreRecord record = questionRestoreService.findRecord("submitHomework", homeworkId);
                        if (record != null) {
                            return (HomeworkInfo2) new HomeworkInfo2(record);
                        }
                    }
                    return new HttpProvider().get(ApiUrls.getHomeworkUrl(homeworkId), new HomeworkInfo2());
                }
        }
        return super.onProcess(id, requestType, params);
    }

    @Override
    public void onSuccess(int id, int requestType, ResponseData result, Object... params) {
        super.onSuccess(id, requestType, result, params);
        HomeworkInfo2 homeworkInfo2 = (HomeworkInfo2) result;
        // A null result, or one with a null or empty question list, counts as a failure: it shows
        // a toast and closes this fragment.
        if(homeworkInfo2!=null&&homeworkInfo2.questionList!=null&&!homeworkInfo2.questionList.isEmpty()){
            switch (scene) {
                case 1:
                    showPlayPage(homeworkInfo2);
                    break;
                case 3:
                    showAnswerPage(homeworkInfo2);
                    break;
                case 5:
                    showHomeworkDetail((HomeworkInfo2) result);
                    break;
            }
        }else{
            ToastUtils.showToast(getActivity(), "获取数据失败");
            finish();
        }
    }

    @Override
    public void onFail(int id, int requestType, ResponseData result, Object... params) {
        super.onFail(id, requestType, result, params);
        // When offline, only a message is shown and the fragment stays open. When online, a
        // message is shown, then the fragment finishes.
        if (!NetworkManager.getInstance().getNetworkProvider().isConnected()) {
            ToastUtils.showMessage(getActivity(), "暂无网络请稍后再试!");
        } else {
            // A server error code is turned into a hint by ErrorManager. With no result or no
            // code, a generic failure text is shown.
            if (result == null || TextUtils.isEmpty(result.getErrorCode())) {
                ToastUtils.showMessage(getActivity(), "获取数据失败!");
            } else {
                String msg = ErrorManager.getInstance().getErrorHint(result.getErrorCode(), result.getErrorMessage());
                ToastUtils.showMessage(getActivity(), msg);
            }
            if (scene == 5) {
                // Only the homework scene broadcasts a "fail" change for homeworkId, with -1 as
                // the value.
                ActionBroadcaster.sendHomeworkChanged(homeworkId, "fail", -1);
            }
            finish();
        }
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // While a request is loading, every key is consumed. After that, keys go to the current
        // child when one is set, or to the default handling otherwise.
        if (isLoading()) {
            return true;
        }
        if (currentFragment == null) {
            return super.handleKey(keyCode, event);
        } else {
            return currentFragment.handleKey(keyCode, event);
        }
    }

    /**
     * 作业
     *
     * @param homeworkInfo 作业详情
     */
    private void showHomeworkDetail(HomeworkInfo2 homeworkInfo) {
        // Copying the arguments gives the child every entry parameter plus the fetched homework
        // info. currentFragment is set before showing the child so key delegation reaches it.
        Bundle bundle = new Bundle(getArguments());
        bundle.putSerializable("bundle_args_homework_info", homeworkInfo);
        PlayHomeworkFragment fragment = (PlayHomeworkFragment) RequestFragment.newFragment(getActivity(), PlayHomeworkFragment.class, bundle, AnimType.BOTTOM_TO_TOP);
        currentFragment = fragment;
        fragment.setCallback(new SubmitResultCallback(this));
        showFragment(R.id.fl_id_empty, fragment);
    }


    /**
     * 过关
     *
     * @param homeworkInfo 作业详情
     */
    private void showAnswerPage(HomeworkInfo2 homeworkInfo) {
        // Uses the same pattern as showHomeworkDetail, with PlayThroughFragment and a
        // ClassResultCallback.
        Bundle bundle = new Bundle(getArguments());
        bundle.putSerializable("bundle_args_homework_info", homeworkInfo);
        PlayThroughFragment fragment = (PlayThroughFragment) RequestFragment.newFragment(getActivity(), PlayThroughFragment.class, bundle, AnimType.BOTTOM_TO_TOP);
        currentFragment = fragment;
        fragment.setCallback(new ClassResultCallback(this));
        showFragment(R.id.fl_id_empty, fragment);
    }


    /**
     * pk
     *
     * @param homeworkInfo 作业详情
     */
    private void showPlayPage(HomeworkInfo2 homeworkInfo) {
        // Uses the same pattern, with PkPlayFragment and a PkResultCallback.
        Bundle bundle = new Bundle(getArguments());
        bundle.putSerializable("bundle_args_homework_info", homeworkInfo);
        PkPlayFragment fragment = (PkPlayFragment) RequestFragment.newFragment(getActivity(), PkPlayFragment.class, bundle, AnimType.BOTTOM_TO_TOP);
        currentFragment = fragment;
        // The pk scene uses PkResultCallback and the through scene uses ClassResultCallback.
        fragment.setCallback(new PkResultCallback(this));
        showFragment(R.id.fl_id_empty, fragment);
    }

    public void showFragment(int id, RequestFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state, which can lose the transaction on restore; commit would throw
        // IllegalStateException there.
        transaction.commitAllowingStateLoss();
    }

    public boolean isFinished() {
        return finished;
    }

    private boolean isFromClassPk() {
        // Each entry check calls equals on the literal, so a missing "bundle_args_from" argument
        // gives false.
        return "params_from_classPk".equals(getArguments().getString("bundle_args_from"));
    }

    private boolean isFromRevise() {
        return "params_from_revise".equals(getArguments().getString("bundle_args_from"));
    }

    final boolean isFromWrong() {
        return "params_from_wrong".equals(getArguments().getString("bundle_args_from"));
    }


    private boolean isFromMatch() {
        return "params_from_match".equals(getArguments().getString("bundle_args_from"));
    }

}
