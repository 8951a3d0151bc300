package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.profile.ModifyNameFragment;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.knwbox.rc.stuent.pk.R;
import com.solsabex.framework.app.actionsheet.RequestFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The framework jobs: view/service injection, the request lifecycle, hybird:// calls from a page and
 * the BACK key, driven from the app's start.
 */
public class FrameworkTest extends StartHarness {

    /**
     * Passes once the most recent toast has exactly this text; earlier toasts do not count.
     */
    private void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, "toast " + text);
    }

    private void openModifyName() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // navigateTo pushes the rename page on top of the main page, which is where BACK and a
        // successful request later return.
        activity.getCurrentFragment().navigateTo(RequestFragment.newFragment(activity, ModifyNameFragment.class, null));
        waitForPage("ModifyNameFragment");
        ((CleanableEditText) find(R.id.modify_username_usernameEdt)).getEditText().setText("小明");
    }

    /**
     * The rename page's confirm is the right button of its presenter's rank panel; clicking it
     * sends the rename request.
     */
    private void confirmName() {
        ((InvitePresenter) ((RequestFragment) activity.getCurrentFragment()).getPresenter()).getRankPanel()
                .getRightButton().performClick();
    }

    @Test
    public void mainPageGetsItsInjectedViewsAndServices() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // MainFragment's @SystemService fields are used in onCreate and its @AttachViewId pager in
        // onViewCreated; the pager got its adapter there.
        ViewPager pager = (ViewPager) find(R.id.main_pagers);
        assertNotNull(pager.getAdapter());
        // The main pager holds four pages.
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void requestSuccessUpdatesUserAndClosesPage() {
        openModifyName();
        confirmName();
        waitForPage("MainFragment");
        waitForToast("用户名修改成功");
        // The stored user takes the new name only after the server has accepted it.
        assertEquals("小明", SessionUtils.getCurrentUser().userName);
    }

    @Test
    public void requestFailureKeepsPageAndTellsUser() {
        openModifyName();
        String name = SessionUtils.getCurrentUser().userName;
        // Stopping the server before confirming makes the request fail.
        server.stop();
        confirmName();
        waitForToast("修改失败");
        // The page stays open and the stored name is left unchanged.
        assertEquals("ModifyNameFragment", page());
        assertEquals(name, SessionUtils.getCurrentUser().userName);
    }

    @Test
    public void hybirdCallFromPageReachesItsHandler() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        Bundle args = new Bundle();
        args.putString("title", "我的邀请");
        args.putString("weburl", ApiUrls.getWhatClassCodeUrl());
        activity.getCurrentFragment().navigateTo(RequestFragment.newFragment(activity, ProfileWebFragment.class, args));
        waitForPage("ProfileWebFragment");
        WebView web = (WebView) ((ProfileWebFragment) activity.getCurrentFragment()).getWebView();
        // The web view loads the URL passed in the fragment's arguments.
        assertEquals(ApiUrls.getWhatClassCodeUrl(), shadowOf(web).getLastLoadedUrl());

        // The page asks for a right menu whose click calls its js back, then closes itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "hybird://method/showRightMenu?txt=%E5%88%86%E4%BA%AB&jsCallBack=onShare"));
        // The menu item created by the call is found by its text and clicked, which loads the
        // page's js callback.
        clickText(activity.getCurrentFragment().getView(), "分享");
        assertEquals("javascript:onShare()", shadowOf(web).getLastLoadedUrl());
        // The exit call closes the web page and brings back the main page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hybird://method/exit?refresh=0");
        waitForPage("MainFragment");
    }

    @Test
    public void backSlidesPushedPageAway() {
        openModifyName();
        // onKeyDown returns true because the pushed page handles BACK, and the activity keeps
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForPage("MainFragment");
        assertFalse(activity.isFinishing());
    }
}
