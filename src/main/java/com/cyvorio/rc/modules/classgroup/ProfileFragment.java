/*
 * Shows the student's profile screen: avatar, name, school, level progress, stats, coins and links
 * to class, cards, invite, cartoon, feedback, settings and web pages. onCreateView registers a
 * local broadcast receiver and listeners on three activity-supplied services, and onDestroy
 * removes each of them. Profile data comes from onProcess, which fetches GradeInfo over HTTP.
 * onSuccess hands the result to bindProfile. Loads are started from onViewCreated, onResume,
 * answer changes and visibility changes. Remote config values are saved to preferences and then
 * read back by loadBookStoreConfig, which sets the invite title and the visibility of the bk
 * entry.
 */
package com.cyvorio.rc.modules.classgroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.NumberUtils;
import com.solsabex.framework.utils.PreferenceHelper;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.GradeInfo;
import com.cyvorio.rc.base.bean.NoticeConfig;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.update.UpdateController;
import com.cyvorio.rc.base.update.VersionListener;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.AnswerHolder;
import com.cyvorio.rc.modules.blockade.energy.AnswerListener;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.blockade.energy.PowerListener;
import com.cyvorio.rc.modules.cartoon.CartoonFragment;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.profile.ClassListFragment;
import com.cyvorio.rc.modules.profile.FeedbackFragment;
import com.cyvorio.rc.modules.profile.ProfileEditFragment;
import com.knwbox.rc.stuent.pk.R;

import org.apache.http.NameValuePair;

import java.util.Hashtable;

/**
 * 个人中心
 */
public class ProfileFragment extends RequestFragment {
    ImageView userIcon;
    TextView usernameText;
    TextView schoolText;
    private ProgressBar scoreProgress;
    private TextView scoreProgressText;
    private TextView levelCurrText;
    private TextView levelNextText;
    private ImageView currentLevelIcon;
    private ImageView nextLevelIcon;

    private TextView questionCountText;
    private TextView winCountText;
    private TextView timesText;
    private TextView goldCountText;

    private View myClassView;
    private View cardView;
    private View settingView;
    private View inviteView;
    private View feedbackView;
    private View marketView;
    private View cartoonView;
    View cardNewBadge;
    TextView inviteText;
    private TextView cartoonText;
    View bkView;

    /**
     * These three services are null until onCreateView fetches them, which is why onDestroy and
     * bindProfile check before use.
     */
    private AnswerHolder integralService;
    CardStore cardService;
    private UpdateController configService;

    /**
     * Runs when the config service reports new settings. Nothing changes when the settings table
     * is null.
     */
    private VersionListener configListener = new VersionListener() {
        @Override
        public void onUpdate(NoticeConfig config) {
            Hashtable pSettings = config.settings;
            if (pSettings != null) {
                // Both values are persisted first so that loadBookStoreConfig, which reads only
                // from preferences, sees them, and so do later views built before any new config
                // arrives.
                PreferenceHelper.putString2("inviteActivityTitle",
                        (String) pSettings.get("inviteActivityTitle"));
                PreferenceHelper.putInt("showBookStore",
                        NumberUtils.parseInt((String) pSettings.get("showBookStore")));
                loadBookStoreConfig();
            }
        }
    };

    /**
     * Registered in onCreateView for two actions and unregistered in onDestroy. A user-info change
     * refreshes the header fields from the session user.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ActionBroadcaster.ACTION_USER_INFO_CHANGE.equals(action)) {
                UserItem userItem = SessionUtils.getCurrentUser();
                ImageLoader.getInstance().displayImage(userItem.headPhoto, userIcon,
                        R.drawable.default_student_headphoto_146, new DisplayOptions());
                usernameText.setText(userItem.userName);
                schoolText.setText(userItem.school);
            } else if (ActionBroadcaster.ACTION_CLASS_INFO_CHANGE.equals(action)) {
                // A class change calls clearData, which currently has no body.
                clearData();
            }
        }
    };

    /**
     * Listens for power-card changes from the card service. The badge update is posted through
     * UiThreadHandler so the view is touched on the UI thread. Cartoon changes are ignored.
     */
    private PowerListener integralListener = new PowerListener() {
        @Override
        public void onPowerChanged(final int totalCount, final int newCount) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The badge is visible whenever newCount is positive; for example, 0 hides
                    // it and 3 shows it.
                    cardNewBadge.setVisibility(newCount > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }

        @Override
        public void onCartoonChanged(int totalCount) {

        }
    };

    /**
     * Any answer change reloads profile data with request id 1. The mode, duration and section it
     * reports are not used.
     */
    private AnswerListener changeListener = new AnswerListener() {
        @Override
        public void onAnswerChanged(int mode, int cntDuration, String section) {
            loadData(1, new Object[0]);
        }
    };

    /**
     * One shared click handler for every profile entry. It picks the screen by view id, and ids
     * not listed do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            // The guard stops navigation after the fragment is detached or while its activity is
            // closing, when getActivity could be null.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // The application context is used only by Fragment.instantiate.
            // RequestFragment.newFragment is given the activity itself.
            Context context = activity.getApplicationContext();
            switch (v.getId()) {
                case R.id.profile_setting:
                    ProfileEditFragment settingFragment
                            = (ProfileEditFragment) Fragment.instantiate(context, ProfileEditFragment.class.getName());
                    navigateTo(settingFragment);
                    AnalyticsHelper.trackEvent("b_me_set");
                    break;
                case R.id.profile_myclass:
                    ClassListFragment classListFragment
                            = (ClassListFragment) RequestFragment.newFragment(activity, ClassListFragment.class, null);
                    navigateTo(classListFragment);
                    AnalyticsHelper.trackEvent("b_me_myclass");
                    break;
                case R.id.profile_market:
                    // Web entries share one pattern: an authenticated URL for a server page plus a
                    // title, passed as "title" and "weburl" arguments to ProfileWebFragment.
                    String weburl = ApiUrls.getAuthenticatedUrl("page/coinsmall/CoinsMall.aspx", new NameValuePair[0]);
                    Bundle args = new Bundle();
                    args.putString("title", "金币商城");
                    args.putString("weburl", weburl);
                    ProfileWebFragment profileWebFragment
                            = (ProfileWebFragment) Fragment.instantiate(context, ProfileWebFragment.class.getName(), args);
                    navigateTo(profileWebFragment);
                    break;
                case R.id.profile_cartoon:
                    CartoonFragment cartoonFragment
                            = (CartoonFragment) RequestFragment.newFragment(activity, CartoonFragment.class, null);
                    navigateTo(cartoonFragment);
                    AnalyticsHelper.trackEvent("b_cartoon");
                    break;
                case R.id.profile_bk:
                    String weburl1 = ApiUrls.getAuthenticatedUrl("page/ToMall.aspx", new NameValuePair[0]);
                    Bundle args1 = new Bundle();
                    args1.putString("title", "布克周边");
                    args1.putString("weburl", weburl1);
                    ProfileWebFragment profileWebFragment1
                            = (ProfileWebFragment) Fragment.instantiate(context, ProfileWebFragment.class.getName(), args1);
                    navigateTo(profileWebFragment1);
                    break;
                case R.id.profile_card:
                    String weburl2 = ApiUrls.getAuthenticatedUrl("page/MyCard.aspx", new NameValuePair[0]);
                    Bundle args2 = new Bundle();
                    args2.putString("title", "我的奖励");
                    args2.putString("weburl", weburl2);
                    ProfileWebFragment profileWebFragment2
                            = (ProfileWebFragment) Fragment.instantiate(context, ProfileWebFragment.class.getName(), args2);
                    navigateTo(profileWebFragment2);
                    // After opening the card page, the card service is updated with its current
                    // power-card count and 0 as the second value.
                    cardService.updatePowerCard(cardService.getPowerCard(), 0);
                    break;
                case R.id.profile_invite:
                    String weburl3 = ApiUrls.getAuthenticatedUrl("page/MyInvite.aspx", new NameValuePair[0]);
                    Bundle args3 = new Bundle();
                    args3.putString("title", "我的邀请");
                    args3.putString("weburl", weburl3);
                    ProfileWebFragment profileWebFragment3
                            = (ProfileWebFragment) Fragment.instantiate(context, ProfileWebFragment.class.getName(), args3);
                    navigateTo(profileWebFragment3);
                    break;
                case R.id.profile_feedback:
                    FeedbackFragment feedbackFragment
                            = (FeedbackFragment) RequestFragment.newFragment(activity, FeedbackFragment.class, null);
                    navigateTo(feedbackFragment);
                    AnalyticsHelper.trackEvent("b_me_feedback");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setAnimationType(1);
        setOptionEnabled(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        // Both actions the receiver handles are registered here. Registration happens each time
        // the view is created, and removal happens once in onDestroy.
        IntentFilter filter = new IntentFilter(ActionBroadcaster.ACTION_USER_INFO_CHANGE);
        filter.addAction(ActionBroadcaster.ACTION_CLASS_INFO_CHANGE);
        BroadcastUtils.registerLocalReceiver(updateReceiver, filter);
        // The casts assume the hosting activity serves these service names with these types. Each
        // listener added here is removed in onDestroy.
        integralService = (AnswerHolder) getActivity().getSystemService("com.cyvorio.wb_integral");
        integralService.getAnswerDispatcher().addListener(changeListener);
        cardService = (CardStore) getActivity().getSystemService("com.cyvorio.card");
        cardService.getPowerListeners().addListener(integralListener);
        configService = (UpdateController) getActivity().getSystemService("service_config");
        configService.getConfigObserver().addListener(configListener);
        return View.inflate(getActivity(), R.layout.layout_profile, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onViewCreated depends on onCreateView having already set cardService, because the badge
        // state below reads from it.
        userIcon = (ImageView) view.findViewById(R.id.profile_user_icon);
        usernameText = (TextView) view.findViewById(R.id.profile_username);
        schoolText = (TextView) view.findViewById(R.id.profile_school);
        scoreProgress = (ProgressBar) view.findViewById(R.id.profile_score_pBar);
        scoreProgressText = (TextView) view.findViewById(R.id.profile_score_progress);
        levelCurrText = (TextView) view.findViewById(R.id.profile_level_curr);
        levelNextText = (TextView) view.findViewById(R.id.profile_level_next);
        currentLevelIcon = (ImageView) view.findViewById(R.id.profile_current_level_icon);
        nextLevelIcon = (ImageView) view.findViewById(R.id.profile_next_level_icon);
        questionCountText = (TextView) view.findViewById(R.id.profile_questionCnt);
        winCountText = (TextView) view.findViewById(R.id.profile_win);
        timesText = (TextView) view.findViewById(R.id.profile_times);
        goldCountText = (TextView) view.findViewById(R.id.profile_gold_cnt);
        myClassView = view.findViewById(R.id.profile_myclass);
        myClassView.setOnClickListener(clickListener);
        cardView = view.findViewById(R.id.profile_card);
        cardView.setOnClickListener(clickListener);
        cardNewBadge = view.findViewById(R.id.profile_card_new);
        // Initial badge state: visible only when the card service reports a positive count of new
        // power cards. integralListener keeps it current after that.
        cardNewBadge.setVisibility(cardService.getNewPowerCard() > 0 ? View.VISIBLE : View.GONE);
        inviteView = view.findViewById(R.id.profile_invite);
        inviteView.setOnClickListener(clickListener);
        cartoonView = view.findViewById(R.id.profile_cartoon);
        cartoonView.setOnClickListener(clickListener);
        feedbackView = view.findViewById(R.id.profile_feedback);
        feedbackView.setOnClickListener(clickListener);
        settingView = view.findViewById(R.id.profile_setting);
        settingView.setOnClickListener(clickListener);
        marketView = view.findViewById(R.id.profile_market);
        marketView.setOnClickListener(clickListener);
        bkView = view.findViewById(R.id.profile_bk);
        bkView.setOnClickListener(clickListener);
        inviteText = (TextView) view.findViewById(R.id.profile_invite_txt);
        cartoonText = (TextView) view.findViewById(R.id.profile_cartoon_txt);
        // profile_market is looked up again and given the same listener it already has.
        view.findViewById(R.id.profile_market).setOnClickListener(clickListener);

        // Header fields are filled from the session at once. Then the stored config is applied,
        // and a fresh profile load with id 1 is started.
        UserItem userItem = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(userItem.headPhoto, userIcon,
                R.drawable.default_student_headphoto_146, new DisplayOptions());
        usernameText.setText(userItem.userName);
        schoolText.setText(userItem.school);
        clearData();
        loadBookStoreConfig();
        loadData(1, new Object[0]);
    }

    // 绑定数据到View上
    private void bindProfile(GradeInfo item) {
        // A null result, for example from a failed or empty fetch, leaves the previous values on
        // screen.
        if (item == null) {
            return;
        }
        // Max is set before progress so the ProgressBar does not clamp the new value to an old
        // max.
        scoreProgress.setMax(item.updateIntegral);
        int integral = item.finishIntegral;
        // Negative progress is shown as zero. For example, finishIntegral -5 with updateIntegral
        // 100 gives an empty bar and the text "0/100".
        if (integral < 0) {
            integral = 0;
        }
        scoreProgress.setProgress(integral);
        scoreProgressText.setText(integral + "/" + item.updateIntegral);
        levelCurrText.setText("LV." + item.gradeId);
        levelNextText.setText("LV." + item.nextGradeId);
        questionCountText.setText(item.questionNum + "");
        winCountText.setText(item.winCount + "");
        timesText.setText(item.homeworkNum + "");
        goldCountText.setText(item.coin + "");
        // The coin count is also cached in the card service when that service exists.
        if (cardService != null) {
            cardService.setCoinCount(item.coin);
        }
        // An empty or null lastCartoon clears the label, so an old title does not stay visible.
        if (!TextUtils.isEmpty(item.lastCartoon)) {
            cartoonText.setText(item.lastCartoon);
        } else {
            cartoonText.setText("");
        }

        // Level ids are turned into strings to look up their drawables. For example, gradeId 3 is
        // looked up as "3".
        currentLevelIcon.setImageResource(
                SessionUtils.getLevelDrawableId("" + item.gradeId));
        nextLevelIcon.setImageResource(
                SessionUtils.getLevelDrawableId("" + item.nextGradeId));

        // The avatar click listener is set only after a successful bind, so tapping the avatar
        // opens the settings screen only once data has loaded.
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileEditFragment settingFragment
                        = (ProfileEditFragment) Fragment.instantiate(getActivity(), ProfileEditFragment.class.getName());
                navigateTo(settingFragment);
                AnalyticsHelper.trackEvent("b_me_set");
            }
        });


    }

    @Override
    public void onSuccess(int id, int count, ResponseData data) {
        super.onSuccess(id, count, data);
        // The cast relies on onProcess returning a GradeInfo.
        bindProfile((GradeInfo) data);
    }

    @Override
    public ResponseData onProcess(int id, int count, Object... objects) {
        String urlPath = ApiUrls.getMyInfoUrl();
        // The request fills a new GradeInfo from the my-info URL. The request id, count and extra
        // arguments are ignored, so ids 1 and 2 fetch the same data.
        return (GradeInfo) new HttpProvider().get(urlPath, new GradeInfo(), -1L);
    }

    @Override
    public void onPreAction(int id, int count) {

    }

    @Override
    public void onFail(int id, int count, ResponseData data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always reloads with id 1, so stats changed on other screens are
        // shown.
        loadData(1, new Object[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered unconditionally. Each service listener is removed only if
        // its service was fetched.
        BroadcastUtils.unregisterLocalReceiver(updateReceiver);
        if (integralService != null) {
            integralService.getAnswerDispatcher().removeListener(changeListener);
        }
        if (cardService != null) {
            cardService.getPowerListeners().removeListener(integralListener);
        }
        if (configService != null) {
            configService.getConfigObserver().removeListener(configListener);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Becoming visible reloads with id 2 unless a load is already in progress, which avoids
        // overlapping requests.
        if (visible && !isLoading()) {
            loadData(2, new Object[0]);
        }
    }

    /**
     * Called on first view creation and on class changes, but it has no body.
     */
    private void clearData() {
        // 当前不做任何处理
    }

    final void loadBookStoreConfig() {
        // Posted through UiThreadHandler so it can be called from the config listener as well as
        // from onViewCreated. Both views must exist when the runnable runs.
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                String title = PreferenceHelper.getString2("inviteActivityTitle");
                inviteText.setText(title);
                int showBk = PreferenceHelper.getInt("showBookStore", 0);
                // Only a stored value of exactly 1 shows the bk entry. The default 0 and any other
                // value hide it.
                bkView.setVisibility(showBk == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
