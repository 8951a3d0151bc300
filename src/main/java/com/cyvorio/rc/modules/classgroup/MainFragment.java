/*
 * Hosts the four-tab home screen: a ViewPager of blockade, homework list, class group and profile
 * child fragments, with tab views and new-item dots kept in step with the page. Tab clicks move
 * the pager, and PageChangeListener turns each page change into selectTab, which updates the tab
 * views, starts that tab's audio and notifies the child. Small listener classes carry service
 * events to the UI thread: homework results and class-group status toggle dots, and config updates
 * show type-13, then type-14 notice dialogs. The class also routes push intents to a page and
 * needs two back presses within two seconds to exit.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.annotation.SystemService;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.service.share.ShareService;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.PkClassNotice;
import com.cyvorio.rc.base.bean.PkResultNotice;
import com.cyvorio.rc.base.model.PushInfo;
import com.cyvorio.rc.base.update.UpdateController;
import com.cyvorio.rc.base.update.VersionListener;
import com.cyvorio.rc.modules.blockade.energy.PowerListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.JoinBlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.ReceiveBlockDialog;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends RequestFragment {

    /**
     * Fetched in onCreate and may be null; onViewCreated and onDestroyView check it before adding
     * or removing configListener.
     */
    UpdateController configService;

    @SystemService("com.cyvorio.wb_update")
    private com.cyvorio.rc.base.services.update.UpdateChecker updateService;

    @SystemService("service_share")
    private ShareService shareService;

    @AttachViewId(R.id.main_tab_homework)
    private View homeworkTab;
    @AttachViewId(R.id.main_tab_blockade)
    private View blockadeTab;
    @AttachViewId(R.id.main_tab_classgroup)
    private View classGroupTab;
    @AttachViewId(R.id.main_tab_profile)
    private View profileTab;
    @AttachViewId(R.id.main_pagers)
    ViewPager mainPager;

    @AttachViewId(R.id.main_tab_homework_new)
    View homeworkNewDot;

    @AttachViewId(R.id.main_tab_classgroup_new)
    View classGroupNewDot;

    @AttachViewId(R.id.main_tab_profile_new)
    View profileNewDot;

    /**
     * Child fragments in pager order: 0 blockade, 1 homework list, 2 class group, 3 profile;
     * selectTab and TabClickListener use the same indices.
     */
    List fragments;

    ClassGroupFragment classGroupFragment;

    private VersionListener configListener = new MainServiceListener(this);
    private DataResultListener updateListener = new TabBadgeListener(this);
    private VisibilityListener tabVisibilityListener = new NewDotListener(this);
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * Set only by selectTab; onVisibilityChanged and showGuide read it.
     */
    int currentIndex;

    private HomeworkListFragment homeworkFragment;
    private BlockadeFragment blockadeFragment;
    private ProfileFragment profileFragment;

    @SystemService("com.cyvorio.card")
    private com.cyvorio.rc.modules.blockade.energy.CardStore cardService;

    private ViewPager.OnPageChangeListener pageListener =
            new PageChangeListener(this);

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        AnalyticsHelper.trackAppStart();
        // pushListener is a field initialised during construction, so it exists here even though
        // it is declared further down; onDestroyView removes it.
        cardService.getPowerListeners().addListener(pushListener);
        return View.inflate(getActivity(), R.layout.layout_main, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackEnabled(false);
        setPageStyle(1);
        updateService.checkUpdate(true, null);
        shareService.init(getActivity());
        configService = (UpdateController) getActivity()
                .getSystemService("service_config");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order of the add calls fixes the page indices that selectTab and TabClickListener
        // rely on.
        fragments = new ArrayList();
        blockadeFragment = (BlockadeFragment) RequestFragment.newFragment(getActivity(), BlockadeFragment.class, null);
        blockadeFragment.setupAsChild();
        fragments.add(blockadeFragment);
        homeworkFragment = (HomeworkListFragment) RequestFragment.newFragment(getActivity(), HomeworkListFragment.class,
                null);
        homeworkFragment.setupAsChild();
        // Only two children report back: homework results drive the homework dot, and class-group
        // status drives the class dot.
        homeworkFragment.setResultListener(updateListener);
        fragments.add(homeworkFragment);
        classGroupFragment = (ClassGroupFragment) RequestFragment.newFragment(getActivity(),
                ClassGroupFragment.class, null);
        classGroupFragment.setupAsChild();
        classGroupFragment.setStatusListener(tabVisibilityListener);
        fragments.add(classGroupFragment);
        profileFragment = (ProfileFragment) RequestFragment.newFragment(getActivity(), ProfileFragment.class, null);
        profileFragment.setupAsChild();
        fragments.add(profileFragment);
        homeworkTab.setOnClickListener(tabClickListener);
        blockadeTab.setOnClickListener(tabClickListener);
        classGroupTab.setOnClickListener(tabClickListener);
        profileTab.setOnClickListener(tabClickListener);
        // The profile dot shows when the card service reports at least one new power card.
        profileNewDot.setVisibility(
                cardService.getNewPowerCard() > 0 ? View.VISIBLE : View.GONE);

        // A limit of 5 exceeds the four pages, so every child stays attached and keeps its state
        // when the user switches away.
        mainPager.setOffscreenPageLimit(5);
        mainPager.setAdapter(new HomeworkPagerAdapter(this, getChildFragmentManager()));
        mainPager.setOnPageChangeListener(pageListener);
        mainPager.setCurrentItem(0);
        // Called directly so the initial tab state and audio do not depend on the listener firing
        // for the page already showing.
        selectTab(0);

        // A launch intent that carries pushInfo is handled now that mainPager exists.
        handleIntent(getActivity().getIntent());
        if (configService != null) {
            configService.getConfigObserver().addListener(configListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cardService.getPowerListeners().removeListener(pushListener);
        if (configService != null) {
            configService.getConfigObserver().removeListener(configListener);
        }
    }

    /**
     * 根据推送信息切换到对应页面
     */
    @Override
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        PushInfo pushInfo = (PushInfo) intent.getSerializableExtra("pushInfo");
        if (pushInfo == null) {
            return;
        }
        // msgType 1 opens a homework by id, msgType 2 opens a web page from extraTwo and
        // extraThree, and any other type is ignored.
        switch (pushInfo.msgType) {
            case 1:
                // Before the view exists, or with no homework id, type 1 does nothing.
                if (mainPager != null && !TextUtils.isEmpty(pushInfo.homeWorkId)) {
                    mainPager.setCurrentItem(1);
                    selectTab(1);
                    HomeworkInfo homeworkInfo = new HomeworkInfo();
                    homeworkInfo.homeworkId = pushInfo.homeWorkId;
                    // The tab has already switched; without network only a toast is shown and the
                    // homework page is not opened.
                    if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
                        ((InvitePresenter) this.getPresenter()).showNoNetworkToast();
                        return;
                    }
                    finishHost();
                    Bundle args = new Bundle();
                    args.putInt("bundle_args_scene", 5);
                    args.putString("bundle_args_homeworkId", homeworkInfo.homeworkId);
                    HomeworkFragment homeworkFragment = (HomeworkFragment) RequestFragment.newFragment(getActivity(),
                            HomeworkFragment.class, args);
                    navigateTo(homeworkFragment);
                }
                break;
            case 2:
                // Without network, type 2 does nothing.
                if (NetworkManager.getInstance().getNetworkState().isAvailable()) {
                    ((InvitePresenter) getPresenter()).openWebPage(
                            pushInfo.extraTwo, pushInfo.extraThree);
                }
                break;
        }
    }

    /**
     * Stores i as currentIndex, marks exactly one tab view selected, starts that tab's audio with
     * the flag set to true, and tells the child it was selected. Tabs 0 and 1 share one track and
     * tabs 2 and 3 another, and index 2 also triggers the class group's load-on-visible. Any other
     * index only updates currentIndex.
     */
    void selectTab(int i) {
        currentIndex = i;
        switch (i) {
            case 0:
                blockadeTab.setSelected(true);
                profileTab.setSelected(false);
                classGroupTab.setSelected(false);
                homeworkTab.setSelected(false);
                ((InvitePresenter) getPresenter()).playAudio("music/fem_talk.mp3", true);
                blockadeFragment.onTabSelected();
                break;
            case 1:
                profileTab.setSelected(false);
                classGroupTab.setSelected(false);
                blockadeTab.setSelected(false);
                homeworkTab.setSelected(true);
                ((InvitePresenter) getPresenter()).playAudio("music/fem_talk.mp3", true);
                homeworkFragment.onTabSelected();
                break;
            case 2:
                profileTab.setSelected(false);
                classGroupTab.setSelected(true);
                blockadeTab.setSelected(false);
                homeworkTab.setSelected(false);
                ((InvitePresenter) getPresenter()).playAudio("music/home_music_part_3.mp3", true);
                classGroupFragment.onTabSelected();
                classGroupFragment.loadOnVisible();
                break;
            case 3:
                profileTab.setSelected(true);
                classGroupTab.setSelected(false);
                blockadeTab.setSelected(false);
                homeworkTab.setSelected(false);
                ((InvitePresenter) getPresenter()).playAudio("music/home_music_part_3.mp3", true);
                profileFragment.onTabSelected();
                break;
        }
    }

    /**
     * True during the two seconds after a first back press; ExitFlagResetTask clears it.
     */
    boolean backPressed = false;

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK and 0 is ACTION_DOWN, so only the press half of the back key
        // is handled, while the release and other keys return false.
        if ((keyCode == 4) && (event.getAction() == 0)) {
            if (backPressed) {
                ((App) BaseApp.getAppContext()).exitApp();
                getActivity().finish();
            } else {
                if ((getActivity() != null) && (!getActivity().isFinishing())) {
                    // The toast is shown only while the activity is alive; duration 0 is
                    // Toast.LENGTH_SHORT.
                    Toast.makeText(getActivity(), "再按一次后退键退出程序", 0).show();
                }
                backPressed = true;
                // Example: a press at t=0 sets the flag, a press at t=1.5s exits, and a press at
                // t=2.5s only shows the toast again because the reset ran at t=2s.
                UiThreadHandler.postDelayed(new ExitFlagResetTask(this), 2000L);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean can) {
        // Visibility goes only to the current child, and the null and size checks cover calls made
        // before onViewCreated built the list.
        if ((fragments != null) && (currentIndex < fragments.size())) {
            ((NavigableFragment) fragments.get(currentIndex)).onVisibilityChanged(can);
        }

        if (can) {
            // Becoming visible while resumed re-runs selectTab, which restarts the tab's audio and
            // notifies the child again.
            if (isResumed()) {
                selectTab(currentIndex);
            }
        }
    }

    private PowerListener pushListener = new ProgressVisibilityListener(this);

    /**
     * Second step of the notice chain: shows the first type-14 notice in a JoinBlockDialog with
     * CompleteCallback as its dismiss listener, and when there is none, reloads the class group if
     * its tab is current.
     */
    final void showGuide() {
        List noticeList = configService.getInfo().getNoticesByType(14);
        if ((noticeList != null) && (!noticeList.isEmpty())) {
            PkClassNotice joinNotice = (PkClassNotice) noticeList.get(0);
            JoinBlockDialog joinDialog = (JoinBlockDialog) BlockDialog.create(
                    getActivity(), JoinBlockDialog.class, 20);

            joinDialog.setInfo(joinNotice);
            joinDialog.setDismissListener(new CompleteCallback(this, joinNotice));
            joinDialog.show();

        } else if (classGroupFragment != null && currentIndex == 2) {
            classGroupFragment.loadOnVisible();
        }
    }

    /**
     * 依次检查类型 13、14 的通知并弹窗
     */
    void showStudyReminder() {
        // Null config info ends the chain before either notice type is checked.
        if (configService.getInfo() == null) {
            return;
        }
        List noticeList = configService.getInfo().getNoticesByType(13);
        // Only the first type-13 notice is shown, and returning after showing it skips showGuide
        // on this pass.
        if ((noticeList != null) && (!noticeList.isEmpty())) {
            PkResultNotice pkNotice = (PkResultNotice) noticeList.get(0);
            ReceiveBlockDialog blockDialog = (ReceiveBlockDialog) BlockDialog.create(getActivity(),
                    ReceiveBlockDialog.class, 20);
            blockDialog.setInfo(pkNotice);
            blockDialog.setDismissListener(new RefreshCallback(this, pkNotice));
            blockDialog.show();
            return;
        }
        showGuide();
    }
}
