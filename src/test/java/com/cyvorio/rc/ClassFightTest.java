/*
 * Drives the class-fight screens end to end through the real activity against the test server.
 * Each test opens the class tab or the fight history page through shared helpers, clicks real
 * views, and polls with waitFor until the page or text it expects appears. launchFight builds on
 * openFights, which builds on openClassTab, so the login, the tab and the team size always come
 * first. Outcomes are checked on screen and also on the server's request counters or the local
 * class table.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.homework2.PkPlayFragment;
import com.cyvorio.rc.modules.homework2.PlayThroughFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.PreferenceHelper;
import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Class fights (modules.classfight, classpk.dialog) of class c1, whose president is the seed pupil 10001. */
public class ClassFightTest extends StartHarness {

    /**
     * Gives an empty string while the view is not in the activity yet, so waitFor predicates can
     * poll a page that is still loading without a NullPointerException.
     */
    String text(int id) {
        TextView v = (TextView) activity.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    void openClassTab() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // Not the first start: the class group's rules dialog stays closed.
        PreferenceHelper.putBoolean("is_first_start", false);
        // The first-start flag is written before this click, so it is already in place when the
        // class page is built.
        activity.findViewById(R.id.main_tab_classgroup).performClick();
        // The class name in the header is the sign that the class data has come back from the
        // server.
        waitFor(() -> findText(decor(), "三年级一班") != null, "class header");
    }

    /** Class group tab, then its fight button: the history page with its fight list. */
    void openFights() {
        // The team size: the server's config says classPkLimit 3 (and c1 has 4 members).
        App.retryLimit = 3;
        // Runs after retryLimit is set, so every page opened from here on sees the team size.
        openClassTab();
        activity.findViewById(R.id.start_block_btn).performClick();
        waitForPage("BlockHistoryFragment");
        // The ListView count includes its header views, so waiting for more than one keeps polling
        // until fight rows have loaded beyond a single header.
        waitFor(() -> find(R.id.block_history_list) != null && ((ListView) find(R.id.block_history_list)).getCount() > 1, "fights");
    }

    /** A finger on v where it lies: the touch goes to whatever shows on top there. */
    void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre of v in window coordinates: a view at (40, 200) that is 100 by 50 gives x = 90, y
        // = 225.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Sending the events to the decor view instead of to v lets hit-testing choose the topmost
        // view at that point, as a real finger would; down and up at one point make a click.
        decor().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The short settle lets the click handler and any work it posts run before the caller
        // checks the result.
        settle(100);
    }

    /** Dialogs (ActionSheet) show their panel after an enter animation: the view's own flag is what counts. */
    boolean visible(int id) {
        View v = activity.findViewById(id);
        // A missing view counts as not visible, so this can be polled before the dialog is built.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    ImageView fightSwitch() {
        // Valid only while the current fragment is a RequestFragment whose presenter is an
        // InvitePresenter, as on the fight history page; the switch is the right button of its
        // rank panel.
        return ((InvitePresenter) ((RequestFragment) activity.getCurrentFragment()).getPresenter()).getRankPanel().getRightButton();
    }

    /** From the history page: start, pick two mates besides oneself, search and attack class c2. */
    void launchFight() {
        openFights();
        // The same button id as on the class tab, now on the history page, opens the launch
        // dialog.
        find(R.id.start_block_btn).performClick();
        waitFor(() -> visible(R.id.select_partiner_layout), "launch dialog");
        // The select-partner row moves on to the team picker page.
        activity.findViewById(R.id.select_partiner_layout).performClick();
        waitForPage("SelectPartnerFragment");
        final ListView mates = (ListView) find(R.id.partner_list);
        waitFor(() -> mates.getCount() == 4, "four class members");
        // The team has App.retryLimit members; the pupil is on it already.
        assertEquals("还需要选择2名队友", text(R.id.bottom_btn));
        // performItemClick with a null view goes to the list's item listener by position only;
        // after one pick the team is still short, so the button stays disabled.
        mates.performItemClick(null, 1, 0);
        assertFalse(find(R.id.bottom_btn).isEnabled());
        mates.performItemClick(null, 2, 0);
        // With two mates picked the team is full: the button changes its text and is enabled, and
        // clicking it asks the server for an opponent class.
        assertEquals("搜索对手", text(R.id.bottom_btn));
        assertTrue(find(R.id.bottom_btn).isEnabled());
        find(R.id.bottom_btn).performClick();
        // The button switching to the attack label shows that an opponent was found.
        waitFor(() -> "挑战对手".equals(text(R.id.block_opposite_or_search_again)), "opponent class");
        assertEquals("三年级二班", text(R.id.opposite_class_name_text));
    }

    @Test
    public void historyListsTheFightAndOpensItsDetail() {
        openFights();
        // The seeded history holds one win out of one fight.
        assertEquals("1", text(R.id.win_count_text));
        assertEquals("已战斗1次", text(R.id.all_pk_count_text));
        ListView list = (ListView) find(R.id.block_history_list);
        // Header views take the positions before getHeaderViewsCount(), so this position is the
        // first fight row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        waitForPage("ClassPkDetailFragment");
        waitFor(() -> "战斗已结束".equals(text(R.id.classpk_detail_countdown)), "finished fight");
        assertEquals("班级获得5金币", text(R.id.classpk_detail_result));
        // The seeded fight's detail list holds a single row.
        assertEquals(1, ((LinearLayout) find(R.id.classpk_detail_list)).getChildCount());
    }

    @Test
    public void presidentSwitchWritesTheClassRow() {
        openFights();
        final ImageView sw = fightSwitch();
        // Class c1 starts with fights switched on, shown as the selected state.
        assertTrue(sw.isSelected());
        sw.performClick();
        // The state changes asynchronously after the click, so it is polled.
        waitFor(() -> !sw.isSelected(), "switched off");
        assertEquals("班级已关闭", ShadowToast.getTextOfLatestToast());
        HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
        // The local class row is checked as well, so the click has to store the new value, not
        // just change the icon.
        assertEquals("0", dao.findByClassId("c1").openClassPk);
    }

    @Test
    public void memberSwitchOnlyTellsOfThePresident() {
        // With pupil 10002 as president, the logged-in seed pupil is an ordinary member.
        server.setPresident("c1", "10002");
        openFights();
        fightSwitch().performClick();
        // The hint view may not exist yet, so its presence is tested before its text.
        waitFor(() -> activity.findViewById(R.id.promote_tips) != null
                && "班群大乱斗功能只有小队长可以关闭，快去告诉你们班的小队长".equals(text(R.id.promote_tips)), "president hint");
        // A member's click only shows the hint; no switch request reaches the server.
        assertEquals(0, server.count("classPkSwitcher"));
    }

    @Test
    public void teamIsPickedAndTheFoundClassAttacked() {
        launchFight();
        activity.findViewById(R.id.block_opposite_or_search_again).performClick();
        waitForPage("ClassPkDetailFragment");
        // One row per team member, so three for a team of 3.
        waitFor(() -> ((LinearLayout) find(R.id.classpk_detail_list)).getChildCount() == 3, "three pairs");
        assertTrue(text(R.id.classpk_detail_countdown).startsWith("距战斗结束时间还剩"));
        // Back on the history page, its list already holds the new fight.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForPage("BlockHistoryFragment");
        // The count rising to 2 shows the history page reloaded its data on return.
        waitFor(() -> "已战斗2次".equals(text(R.id.all_pk_count_text)), "two fights");
    }

    @Test
    public void noMatchesLeftShowsZero() {
        // With no matches left for class c1, the opponent search comes back empty.
        server.setLeftTimes("c1", 0);
        openFights();
        find(R.id.start_block_btn).performClick();
        // These are the launch steps of launchFight, repeated because that helper asserts that an
        // opponent was found.
        waitFor(() -> visible(R.id.select_partiner_layout), "launch dialog");
        activity.findViewById(R.id.select_partiner_layout).performClick();
        waitForPage("SelectPartnerFragment");
        final ListView mates = (ListView) find(R.id.partner_list);
        waitFor(() -> mates.getCount() == 4, "four class members");
        mates.performItemClick(null, 1, 0);
        mates.performItemClick(null, 2, 0);
        find(R.id.bottom_btn).performClick();
        // The button showing the search-again label marks the empty search.
        waitFor(() -> "重新匹配对手".equals(text(R.id.block_opposite_or_search_again)), "no opponent");
        assertEquals("0", text(R.id.remain_count_text));
        assertTrue(visible(R.id.empty_hint_text));
    }

    @Test
    public void classPkIsPlayedFromTheFight() {
        launchFight();
        activity.findViewById(R.id.block_opposite_or_search_again).performClick();
        waitForPage("ClassPkDetailFragment");
        // The detail page offers a challenge button for the pupil's own duel; clicking it by its
        // text starts the match.
        waitFor(() -> findText(decor(), "挑战") != null, "own challenge");
        clickText(decor(), "挑战");
        waitForPage("HomeworkFragment");
        waitFor(() -> {
            // The match page sits in the child frame of HomeworkFragment, and its view must exist
            // before the test reaches into it.
            Fragment f = activity.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_id_empty);
            return f instanceof PkPlayFragment && f.getView() != null;
        }, "pk page");
        PkPlayFragment page = (PkPlayFragment) activity.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_id_empty);
        // Back from the background, the match clock keeps the time already spent.
        settle(2000);
        // Pausing and then resuming the activity acts like a trip to the background; idling the
        // main looper runs the resume work.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A clock that restarted on resume would read 03:00 again, so any other text shows the
        // time spent was kept.
        assertNotEquals("03:00", ((TextView) page.getView().findViewById(R.id.tv_play_pk_timer)).getText().toString());
        // With the questions shown, the draft opens and a finger on its clear button clears it: the pad stays open.
        ((HybirdWebView) page.getView().findViewById(R.id.hwv_play_pk)).handleUrl("hybird://method/onready");
        // tap is used instead of performClick, so the touch reaches whichever view lies on top,
        // which the open draft pad can be.
        tap(page.getView().findViewById(R.id.tv_play_pk_draft));
        tap(page.getView().findViewById(R.id.tv_play_pk_draft_clear));
        assertTrue(page.getView().findViewById(R.id.dpv_play_pk).isShown());
        // Answering all five questions right ends the match.
        HomeworkTest.answerRight(page, R.id.hwv_play_pk, 0, 5);
        waitFor(() -> activity.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_id_empty)
                .getClass().getSimpleName().equals("PkResultFragment"), "pk result");
        // Exactly one match result reached the server.
        assertEquals(1, server.count("classPkResult"));
    }

    @Test
    public void emptyDuelOpensTheOpponentsReview() {
        // Class 2 has two pupils for a team of three: its third place stays empty, and so does ours.
        server.addNotice(13);
        openFights();
        ListView list = (ListView) find(R.id.block_history_list);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        waitForPage("ClassPkDetailFragment");
        // The empty duel row shows its placeholder text; the row around it holds the pupil's icon.
        waitFor(() -> findText(decor(), "暂无挑战") != null, "empty duel");
        ((View) findText(decor(), "暂无挑战").getParent()).findViewById(R.id.classpk_detail_item_my_txticon).performClick();
        // Clicking the pupil's side of an empty duel opens a PlayThroughFragment round, not a
        // match.
        waitForPage("HomeworkFragment");
        waitFor(() -> {
            Fragment f = activity.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_id_empty);
            return f instanceof PlayThroughFragment && f.getView() != null;
        }, "review page");
        HomeworkTest.answerRight((PlayThroughFragment) activity.getCurrentFragment().getChildFragmentManager()
                .findFragmentById(R.id.fl_id_empty), R.id.hwv_play_through, 0, 5);
        // The round's result is sent asynchronously, so the server counter is polled.
        waitFor(() -> server.count("classThroughResult") == 1, "review result sent");
    }

    @Test
    public void countdownEndReloadsTheFight() throws InterruptedException {
        launchFight();
        activity.findViewById(R.id.block_opposite_or_search_again).performClick();
        waitForPage("ClassPkDetailFragment");
        waitFor(() -> text(R.id.classpk_detail_countdown).startsWith("距战斗结束时间还剩"), "running fight");
        // End time in epoch seconds for fight 2, 30 seconds from now, which is under the
        // one-minute mark.
        server.setFightEndTime(2, System.currentTimeMillis() / 1000 + 30);
        // The counter is read before the forced reload, so only the reloads from here on count.
        final int before = server.count("classPkDetail");
        ((RequestFragment) activity.getCurrentFragment()).loadData(1);
        // Under a minute left, each countdown tick asks again instead of counting down.
        waitFor(() -> server.count("classPkDetail") >= before + 3, "reloads");
        // With 30 seconds left, days, hours and minutes all read zero.
        assertTrue(text(R.id.classpk_detail_countdown).startsWith("距战斗结束时间还剩:0天0小时0分钟"));
        // Each reload's countdown waits a second: with the clock held, no request follows.
        final int held = server.count("classPkDetail");
        // Fifty idles with 20 ms sleeps take about a second of real time. idle only runs tasks
        // already due on the paused main looper's clock, and the sleeps do not move that clock, so
        // a one-second delay never comes due.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more request is allowed for a reload that was already due when the count was taken.
        assertTrue(server.count("classPkDetail") <= held + 1);
    }

    @Test
    public void classDetailShowsTheSwitchAndLeavesTheClass() {
        openClassTab();
        // The class header image opens the class detail page.
        activity.findViewById(R.id.class_head_image).performClick();
        waitForPage("ClassDetailFragment");
        // The switch text reflects the class's fight setting as loaded from the server.
        waitFor(() -> "小队长已开启".equals(text(R.id.block_switch_text)), "switch text");
        find(R.id.classdetail_item_exit).performClick();
        // Leaving asks for confirmation in the common dialog, and its confirm button is clicked
        // directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        waitFor(() -> "退出班群成功！".equals(ShadowToast.getTextOfLatestToast()), "left the class");
        // After leaving the class, the app goes back to the main page.
        waitForPage("MainFragment");
    }
}
