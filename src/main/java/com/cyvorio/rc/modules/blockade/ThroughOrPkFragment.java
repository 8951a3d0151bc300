/*
 * Hosts one play session: it loads a question set chosen by the "scene" argument, then swaps a
 * child fragment into R.id.throughorpk_play. onCreateView reads the arguments and starts action 1,
 * and onProcess picks the request for the scene. onSuccess maps scene 1 to PkSceneFragment, 3 and
 * 6 to AnswerSubmitFragment, and 5 to HomeworkSubmitFragment. Each child gets a copy of this
 * fragment's arguments plus "questioninfo", and a result callback that holds this fragment and
 * later replaces currentFragment with a result screen or calls finish. The "from" argument selects
 * class-PK, revise and wrong-question variants.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.solsabex.framework.app.actionsheet.AnimType;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.base.services.restore.RestoreRecord;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.AnswerHolder;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.homework.HomeworkSubmitFragment;
import com.knwbox.rc.stuent.pk.R;

public class ThroughOrPkFragment extends RequestFragment {
    /**
     * The child now shown; handleKey forwards keys to it, and the result callbacks replace it.
     */
    RequestFragment currentFragment;
    SectionInfo sectionInfo;
    int scene;
    String gameEra;
    String from;
    HomeworkInfo homework;
    private RestoreStore restoreService;
    RankItem userInfo;
    RankItem rankInfo;
    /**
     * Integral service from the activity; the result callbacks push the new integral and grade
     * through its answer dispatcher.
     */
    AnswerHolder integralService;

    boolean flagUnused;

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        setDisplayMode(1);
        setSlideable(false);
        // Both services are looked up by custom names through the activity's getSystemService;
        // onCreate runs before onCreateView, so they are in place when loading starts.
        integralService = ((AnswerHolder) getActivity().getSystemService("com.cyvorio.wb_integral"));
        restoreService = ((RestoreStore) getActivity().getSystemService("com.cyvorio.rc.service_questionRestore"));

        setAnimationType(AnimType.ANIM_NONE);
        applyDisplayMode();
    }

    @Override
    public View onCreateView(Bundle bundle) {
        sectionInfo = (SectionInfo) getArguments().getSerializable("secionInfo");
        rankInfo = (RankItem) getArguments().getSerializable("rankInfo");
        userInfo = (RankItem) getArguments().getSerializable("userInfo");
        gameEra = getArguments().getString("gameEra");
        homework = (HomeworkInfo) getArguments().getSerializable("homework");
        // scene picks both the request in onProcess and the child in onSuccess; values other than
        // 1, 3, 5 and 6 fall to the base onProcess and show no child.
        scene = getArguments().getInt("scene");
        from = getArguments().getString("from");
        View contentView = View.inflate(getActivity(), R.layout.layout_throughorpk, null);
        contentView.setBackgroundColor(0);
        ((InvitePresenter) getPresenter()).getRankPanel().setVisibility(View.GONE);
        // Loading starts as soon as the view is built; the scene decides which request onProcess() issues.
        loadDefaultData(1, new Object[0]);
        return contentView;
    }


    @Override
    public void onPreAction(int action, int id) {
        super.onPreAction(action, id);
        // Makes the loading view transparent, matching the transparent content view.
        getLoadingView().setBackgroundColor(0);
    }

    @Override
    public ResponseData onProcess(int action, int id, Object... args) {
        switch (scene) {
            case 1: {
                // Class PK loads by the integer "homeworkId" argument alone; otherwise sectionInfo
                // and userInfo must be non-null because their fields build the URL.
                String url = isClassPk() ? ApiUrls.getClassPkUrl(""
                        + getArguments().getInt("homeworkId")) : ApiUrls.getPkUrl(sectionInfo.courseSectionId, userInfo.studentId, userInfo.pkAddIntegral, userInfo.rank, gameEra);
                HomeworkInfo2 homeworkInfo = new HttpProvider().get(url,
                        new HomeworkInfo2());
                return homeworkInfo;
            }
            case 3: {
                String url = isClassPk() ? ApiUrls.getClassPkUrl(""
                        + getArguments().getInt("homeworkId")) : ApiUrls.getThroughUrl(sectionInfo.courseSectionId);
                HomeworkInfo2 homeworkInfo = new HttpProvider().get(url,
                        new HomeworkInfo2());
                return homeworkInfo;
            }
            case 5:
                String url;
                // Revise mode always fetches from the server and skips the restore lookup.
                if (isRevise()) {
                    url = ApiUrls.getHomeworkDetailForReviseUrl(this.homework.homeworkId);
                } else {
                    // a homework not yet in state 2 may resume from a locally restored record
                    if (homework.status != 2) {
                        RestoreRecord detailForWork = restoreService.findRecord("submitHomework", homework.homeworkId);
                        if (detailForWork != null) {
                            // Builds the result from the restored record without a network call,
                            // so onSuccess shows the saved questions.
                            HomeworkInfo2 homeworkInfo2 = new HomeworkInfo2(detailForWork);
                            return homeworkInfo2;
                        }
                    }
                    url = ApiUrls.getHomeworkUrl(homework.homeworkId);
                }
                return new HttpProvider().get(url, new HomeworkInfo2());
            case 6: {
                String requestUrl = ApiUrls.getCtbQuestionListUrl();
                HomeworkInfo2 questions = new HttpProvider().get(requestUrl, new HomeworkInfo2());
                return questions;
            }
            default: {
                return super.onProcess(action, id, args);
            }
        }
    }

    @Override
    public void onSuccess(int action, int id, ResponseData responseData, Object... args) {
        super.onSuccess(action, id, responseData, args);
        // This local homework shadows the field of the same name.
        HomeworkInfo2 homework = (HomeworkInfo2) responseData;
        // An empty or missing question list counts as failure even though the request succeeded: a
        // toast and finish replace the child.
        if (homework.questionList == null || homework.questionList.isEmpty()) {
            ToastUtils.showShortToast(getActivity(), "获取数据失败");
            finish();
        } else {
            switch (scene) {
                case 1: {
                    showQuestionFragment(homework);
                    break;
                }
                case 3: {
                    showHomeworkFragment(homework);
                    break;
                }
                case 5: {
                    showPkFragment(homework);
                    break;
                }
                case 6: {
                    showHomeworkFragment(homework);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onFail(int arg0, int arg1, ResponseData resData, Object... args) {
        super.onFail(arg0, arg1, resData, args);
        // With no network the fragment only shows a toast and stays open; every other failure
        // shows a message and finishes.
        if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
            ToastUtils.showToast(getActivity(), "暂无网络请稍后再试!");
        } else {
            // A server error code goes through ErrorManager for a readable hint; a missing
            // response or code gets a generic message.
            if (resData == null || TextUtils.isEmpty(resData.getErrorCode())) {
                ToastUtils.showToast(getActivity(), "获取数据失败!");
            } else {
                String msg = ErrorManager.getInstance().getErrorHint(resData.getErrorCode(), resData.getErrorDescription());
                ToastUtils.showToast(getActivity(), msg);
            }
            if (scene == 5) {
                // Scene 5 reports the failed homework with status "fail" and -1.0F, and a null
                // homework is reported with an empty id.
                ActionBroadcaster.sendHomeworkChanged(homework != null ? homework.homeworkId : "", "fail", -1.0F);
            }
            finish();
        }
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent keyEvent) {
        // While a request is loading every key is consumed, so keys cannot act mid-load.
        if (isLoading()) {
            return true;
        }
        // Once a child exists, keys go to it instead of this fragment's own handling.
        return currentFragment == null ? super.handleKey(keyCode, keyEvent) : currentFragment.handleKey(keyCode, keyEvent);
    }

    private void showQuestionFragment(HomeworkInfo2 info) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Copying the arguments gives the child the same keys as this fragment, plus the ones
        // added below.
        Bundle rootBundle = new Bundle(getArguments());
        rootBundle.putSerializable("questioninfo", info);
        rootBundle.putSerializable("rankInfo", rankInfo);
        rootBundle.putSerializable("userInfo", userInfo);
        currentFragment = RequestFragment.newFragment(getActivity(), PkSceneFragment.class, rootBundle, AnimType.BOTTOM_TO_TOP);
        ((PkSceneFragment) currentFragment).setResultListener(new ThroughOrPkResultCallback(this));
        // The child is attached to this fragment's host before the transaction replaces the play
        // area.
        currentFragment.attach(getHost(), null);
        fragmentTransaction.replace(R.id.throughorpk_play, currentFragment);
        // Like the others, this transaction ends with commitAllowingStateLoss().
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showHomeworkFragment(HomeworkInfo2 info) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Bundle rootBundle = new Bundle(getArguments());
        rootBundle.putSerializable("questioninfo", info);
        currentFragment = RequestFragment.newFragment(getActivity(), AnswerSubmitFragment.class, rootBundle, AnimType.BOTTOM_TO_TOP);
        ((AnswerSubmitFragment) currentFragment).setCallback(new PkResultCallback(this));
        currentFragment.attach(getHost(), null);
        fragmentTransaction.replace(R.id.throughorpk_play, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showPkFragment(HomeworkInfo2 info) {
        Bundle rootBundle = new Bundle(getArguments());
        rootBundle.putSerializable("questioninfo", info);
        currentFragment = RequestFragment.newFragment(getActivity(),
                HomeworkSubmitFragment.class, rootBundle, AnimType.BOTTOM_TO_TOP);
        ((HomeworkSubmitFragment) currentFragment).setSubmitCallback(new BattleResultListener(this));
        currentFragment.attach(getHost(), null);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.throughorpk_play, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private boolean isClassPk() {
        return "classpk".equals(getArguments().getString("from"));
    }

    private boolean isRevise() {
        return "revise".equals(getArguments().getString("from"));
    }

    /**
     * Package-private so PkResultCallback can choose the wrong-question result screen.
     */
    final boolean isWrong() {
        return "wrong".equals(getArguments().getString("from"));
    }


    @Override
    public void finish() {
        // When opened from "activities" it removes itself from its host and runs the panel-closed
        // handling directly instead of the base finish.
        if ("activities".equals(from)) {
            if (getHost() != null) {
                getHost().removeFragment(this);
            }
            super.onPanelClosed((View) null);
        } else {
            super.finish();
        }
    }
}
