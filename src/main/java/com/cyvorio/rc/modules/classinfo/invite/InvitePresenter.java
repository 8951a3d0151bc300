/*
 * Presenter for a RequestFragment that wraps the audio and energy services fetched by name in the
 * constructor, shared view accessors, and the invite flow. playAudio remembers auto-play requests
 * so onVisibilityChanged can replay them when the fragment becomes visible again. showInviteDialog
 * opens a dialog whose first button, through InviteDialogListener, calls openInvitePage, which
 * pushes a ProfileWebFragment. showTemporaryView adds a short-lived animated view that
 * ViewRemoveAnimatorListener removes afterwards.
 */
package com.cyvorio.rc.modules.classinfo.invite;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.solsabex.framework.app.actionsheet.Presenter;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.sound.SoundPlayer;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.widgets.EmptyStateView;
import com.cyvorio.rc.widgets.LoadingStateView;
import com.cyvorio.rc.widgets.TitleBar2;
import com.knwbox.rc.stuent.pk.R;

public class InvitePresenter extends Presenter {
    private SoundPlayer audioService;
    private SyncManager manualService;
    /**
     * Set only by auto-play calls, so a non-auto-play request never overwrites the URL that is
     * replayed on becoming visible.
     */
    private String audioUrl;
    private boolean autoPlay;

    private Dialog dialog = null;

    public InvitePresenter(RequestFragment base) {
        super(base);
        audioService = (SoundPlayer) base.getService("service_audioservice");
        manualService = (SyncManager) base.getService("com.cyvorio.wb_manual");
    }


    /**
     * Forwards every request to the audio service when it exists. Only requests with autoPlay true
     * are stored for replay.
     */
    public void playAudio(String audioUrl, boolean autoPlay) {
        if (autoPlay) {
            this.audioUrl = audioUrl;
            this.autoPlay = autoPlay;
        }
        if (audioService != null) {
            audioService.play(audioUrl, autoPlay);
        }
    }

    /**
     * Adds the view centred in the root layout. It fades in over 200 ms, then fades out over 800
     * ms while moving up 200 px, for about 1000 ms in total.
     */
    public void showTemporaryView(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        getFragment().getRootLayout().addView(view, lp);
        AnimatorSet animatorset1 = new AnimatorSet();
        AnimatorSet animatorset2 = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        alphaAnimator.setDuration(200);

        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        alphaAnimator2.setDuration(800);

        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, -200});
        translationAnimator.setDuration(800);

        // The listener sits on the second set, so the view is removed only after it has faded out
        // and moved up.
        animatorset2.addListener(new ViewRemoveAnimatorListener(this, view));
        animatorset2.playTogether(alphaAnimator2, translationAnimator);

        animatorset1.playSequentially(alphaAnimator, animatorset2);
        animatorset1.start();
    }

    /**
     * True when the energy service reports at least 5. For example, 4 gives false and 5 gives
     * true; with no service the result is false.
     */
    public boolean isManualEnough() {
        return manualService != null && manualService.getCurrent() >= 5;
    }

    public void refreshManual() {
        if (manualService != null) {
            manualService.start();
        }
    }


    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Replays the last auto-play URL each time the fragment becomes visible again.
        if (isVisible && !TextUtils.isEmpty(audioUrl)) {
            playAudio(audioUrl, autoPlay);
        }
    }

    /**
     * Each accessor casts the fragment's view to the concrete widget, so a view of another type
     * throws ClassCastException.
     */
    public TitleBar2 getRankPanel() {
        return (TitleBar2) getFragment().getTitleBar();
    }

    public EmptyStateView getSidePanel() {
        return (EmptyStateView) getFragment().getEmptyView();
    }

    public LoadingStateView getBottomPanel() {
        return (LoadingStateView) getFragment().getLoadingView();
    }

    public void showNoNetworkToast() {
        ToastUtils.showToast(getFragment().getActivity(), "没有网络连接，请连接后重试");
    }

    /**
     * Any open dialog is dismissed before a new one replaces the field, so no more than one invite
     * dialog is left showing.
     */
    public void showInviteDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogFactory.showIconMessageDialog(getFragment().getActivity(), "", R.drawable.dialog_no_manual, "马上邀请", "取消", "你的体力用光了\n邀请小伙伴赢100体力值！", new InviteDialogListener(this));
        dialog.show();
    }

    public void openInvitePage() {
        // The page URL carries the user token, app key, app version and a fixed source value as
        // query parameters appended to the base URL.
        String url = ApiUrls.getBaseUrl() + "page/MyInvite.aspx?token=" + SessionUtils.getCurrentUserToken() + "&channel=" + SessionUtils.getAppKey() + "&version=" + VersionUtils.getVersion(App.getAppContext()) + "&source=androidRCStudent";
        Bundle bundle = new Bundle();
        bundle.putString("title", "我的邀请");
        bundle.putString("weburl", url);
        NavigableFragment fragment2 = (ProfileWebFragment) Fragment.instantiate(getFragment().getActivity(), ProfileWebFragment.class.getName(), bundle);
        getFragment().navigateTo(fragment2);
    }

    /**
     * Same navigation as openInvitePage, but the caller supplies the title and the URL.
     */
    public void openWebPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("weburl", url);
        NavigableFragment fragment2 = (ProfileWebFragment) Fragment.instantiate(getFragment().getActivity(), ProfileWebFragment.class.getName(), bundle);
        getFragment().navigateTo(fragment2);
    }
}
