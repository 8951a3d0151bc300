package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.solsabex.framework.app.actionsheet.AnimationType;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.datasource.RequestSender;
import com.solsabex.framework.datasource.ResponseData;
import com.solsabex.framework.error.ErrorTextFormatter;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.utils.ToastUtil;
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
    RequestFragment currentFragment;
    SectionInfo sectionInfo;
    int scene;
    String gameEra;
    String from;
    HomeworkInfo homework;
    private RestoreStore restoreService;
    RankItem userInfo;
    RankItem rankInfo;
    AnswerHolder integralService;

    boolean flagUnused;

    @Override
    public void c(Bundle arguments) {
        super.c(arguments);
        b(1);
        h(false);
        // Both services are looked up once at creation and used by the result callbacks and the
        // restore path.
        integralService = ((AnswerHolder) h().getSystemService("com.cyvorio.wb_integral"));
        restoreService = ((RestoreStore) h().getSystemService("com.cyvorio.rc.service_questionRestore"));

        setAnimationType(AnimationType.ANIM_NONE);
        aH();
    }

    @Override
    public View k(Bundle bundle) {
        sectionInfo = (SectionInfo) g().getSerializable("secionInfo");
        rankInfo = (RankItem) g().getSerializable("rankInfo");
        userInfo = (RankItem) g().getSerializable("userInfo");
        gameEra = g().getString("gameEra");
        homework = (HomeworkInfo) g().getSerializable("homework");
        scene = g().getInt("scene");
        from = g().getString("from");
        View contentView = View.inflate(h(), R.layout.layout_throughorpk, null);
        contentView.setBackgroundColor(0);
        ((InvitePresenter) aa()).getManualBar().hide();
        // Loading starts as soon as the view is built; the scene decides which request a() issues.
        a(1, new Object[0]);
        return contentView;
    }


    @Override
    public void a(int action, int id) {
        super.a(action, id);
        aj().setBackgroundColor(0);
    }

    @Override
    public ResponseData a(int action, int id, Object... args) {
        // Scenes: 1 and 3 load a PK or pass round, 5 a homework, 6 the wrong-question list; other
        // values fall back to the base request.
        switch (scene) {
            case 1: {
                // Class PK ignores the section and rank data and loads by homework id, so userInfo
                // may be absent in that mode.
                String url = isClassPk() ? ApiUrls.getClassPkUrl(""
                        + g().getInt("homeworkId")) : ApiUrls.getPkUrl(sectionInfo.sectionId, userInfo.rankLevel, userInfo.rankStar, userInfo.userId, gameEra);
                HomeworkInfo2 homeworkInfo = new RequestSender().get(url,
                        new HomeworkInfo2());
                return homeworkInfo;
            }
            case 3: {
                String url = isClassPk() ? ApiUrls.getClassPkUrl(""
                        + g().getInt("homeworkId")) : ApiUrls.getThroughUrl(sectionInfo.sectionId);
                HomeworkInfo2 homeworkInfo = new RequestSender().get(url,
                        new HomeworkInfo2());
                return homeworkInfo;
            }
            case 5:
                String url;
                if (isRevise()) {
                    url = ApiUrls.getHomeworkDetailForReviseUrl(this.homework.homeworkId);
                } else {
                    // a homework not yet in state 2 may resume from a locally restored record
                    if (homework.status != 2) {
                        // A stored record skips the network request and resumes from the saved
                        // answers.
                        RestoreRecord detailForWork = restoreService.findRecord("submitHomework", homework.homeworkId);
                        if (detailForWork != null) {
                            HomeworkInfo2 homeworkInfo2 = new HomeworkInfo2(detailForWork);
                            return homeworkInfo2;
                        }
                    }
                    url = ApiUrls.getHomeworkUrl(homework.homeworkId);
                }
                return new RequestSender().get(url, new HomeworkInfo2());
            case 6: {
                String requestUrl = ApiUrls.getCtbQuestionListUrl();
                HomeworkInfo2 questions = new RequestSender().get(requestUrl, new HomeworkInfo2());
                return questions;
            }
            default: {
                return super.a(action, id, args);
            }
        }
    }

    @Override
    public void a(int action, int id, ResponseData responseData, Object... args) {
        super.a(action, id, responseData, args);
        HomeworkInfo2 homework = (HomeworkInfo2) responseData;
        // A response without questions is treated as a failure and the fragment closes.
        if (homework.questionList == null || homework.questionList.isEmpty()) {
            ToastUtil.showShortToast(h(), "获取数据失败");
            U();
        } else {
            // The scene-to-screen mapping is uneven: scene 1 opens PkSceneFragment, scenes 3 and 6
            // open AnswerSubmitFragment, and scene 5 opens HomeworkSubmitFragment.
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
    public void b(int arg0, int arg1, ResponseData resData, Object... args) {
        super.b(arg0, arg1, resData, args);
        // Offline gets its own message and leaves the fragment open; other failures toast an error
        // and close it.
        if (!NetworkManager.getInstance().getNetworkService().isConnected()) {
            ToastUtil.showToast(h(), "暂无网络请稍后再试!");
        } else {
            if (resData == null || TextUtils.isEmpty(resData.getErrorCode())) {
                ToastUtil.showToast(h(), "获取数据失败!");
            } else {
                String msg = ErrorTextFormatter.getInstance().getErrorText(resData.getErrorCode(), resData.getErrorDescription());
                ToastUtil.showToast(h(), msg);
            }
            // Homework loads also broadcast a "fail" result so listeners can update; a missing
            // homework sends an empty id.
            if (scene == 5) {
                ActionBroadcaster.notifyHomeworkResult(homework != null ? homework.homeworkId : "", "fail", -1.0F);
            }
            U();
        }
    }

    @Override
    public boolean a(int keyCode, KeyEvent keyEvent) {
        // The base class takes the key first; otherwise the child screen decides.
        if (ap()) {
            return true;
        }
        return currentFragment == null ? super.a(keyCode, keyEvent) : currentFragment.a(keyCode, keyEvent);
    }

    private void showQuestionFragment(HomeworkInfo2 info) {
        FragmentTransaction fragmentTransaction = k().a();
        Bundle rootBundle = new Bundle(g());
        rootBundle.putSerializable("questioninfo", info);
        rootBundle.putSerializable("rankInfo", rankInfo);
        rootBundle.putSerializable("userInfo", userInfo);
        currentFragment = RequestFragment.newFragment(h(), PkSceneFragment.class, rootBundle, AnimationType.BOTTOM_TO_TOP);
        ((PkSceneFragment) currentFragment).setResultListener(new ThroughOrPkResultCallback(this));
        currentFragment.a(W(), null);
        fragmentTransaction.b(R.id.throughorpk_play, currentFragment);
        // This transaction ends with a(), while the others end with b().
        fragmentTransaction.a();
    }

    private void showHomeworkFragment(HomeworkInfo2 info) {
        FragmentTransaction fragmentTransaction = k().a();
        Bundle rootBundle = new Bundle(g());
        rootBundle.putSerializable("questioninfo", info);
        currentFragment = RequestFragment.newFragment(h(), AnswerSubmitFragment.class, rootBundle, AnimationType.BOTTOM_TO_TOP);
        ((AnswerSubmitFragment) currentFragment).setCallback(new PkResultCallback(this));
        currentFragment.a(W(), null);
        fragmentTransaction.b(R.id.throughorpk_play, currentFragment);
        fragmentTransaction.b();
    }

    private void showPkFragment(HomeworkInfo2 info) {
        Bundle rootBundle = new Bundle(g());
        rootBundle.putSerializable("questioninfo", info);
        currentFragment = RequestFragment.newFragment(h(),
                HomeworkSubmitFragment.class, rootBundle, AnimationType.BOTTOM_TO_TOP);
        ((HomeworkSubmitFragment) currentFragment).setSubmitCallback(new BattleResultListener(this));
        currentFragment.a(W(), null);
        FragmentTransaction fragmentTransaction = k().a();
        fragmentTransaction.b(R.id.throughorpk_play, currentFragment);
        fragmentTransaction.b();
    }

    private boolean isClassPk() {
        return "classpk".equals(g().getString("from"));
    }

    private boolean isRevise() {
        return "revise".equals(g().getString("from"));
    }

    final boolean isWrong() {
        return "wrong".equals(g().getString("from"));
    }


    @Override
    public void U() {
        // When opened from activities, the fragment removes itself from its parent and skips the
        // base close.
        if ("activities".equals(from)) {
            if (W() != null) {
                W().b(this);
            }
            super.a((View) null);
        } else {
            super.U();
        }
    }
}
