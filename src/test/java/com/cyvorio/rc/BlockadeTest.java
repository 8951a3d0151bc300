/*
 * Robolectric tests that log in, click through the game pages and assert on page names, widget
 * text and server data. Each test sets the stamina, cards or level progress it needs through
 * ServerState, either before navigating or part way through. Helpers chain together: openMission
 * calls openEra, which logs in past the guide, and mission reads a button from a laid-out grid
 * cell. Music is checked by capturing every player through ShadowMediaPlayer's create listener.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.blockade.BlockadeResultFragment;
import com.cyvorio.rc.modules.blockade.PkResultFragment;
import com.cyvorio.rc.modules.blockade.ResultActionListener;
import com.cyvorio.rc.modules.blockade.ResultListener;
import com.cyvorio.rc.modules.profile.ProfileEditFragment;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import server.ServerState;

/** Tab 0's game pages (modules.blockade) on the stand-in server, for the seed pupil 10001. */
public class BlockadeTest extends GameTestBase {
    /** Logs in and opens the first grade of tab 0. */
    void openEra() {
        loginPastGuide();
        final ListView grades = (ListView) activity.findViewById(R.id.blockade_list);
        // More items than headers means there is at least one real grade row, so clicking position
        // getHeaderViewsCount() hits the first grade rather than a header.
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > grades.getHeaderViewsCount(), "grades");
        grades.performItemClick(null, grades.getHeaderViewsCount(), 0);
        waitForPage("EraSelectFragment");
    }

    /** From the era page, opens the first mission of the Stone era. */
    void openMission() {
        openEra();
        // The grid is fetched only after this wait, since it may not exist when the era page first
        // appears.
        waitFor(() -> activity.findViewById(R.id.era_item_gridview) != null, "Stone sections");
        GridView sections = (GridView) activity.findViewById(R.id.era_item_gridview);
        sections.performItemClick(null, 0, 0);
        waitForPage("MissionListFragment");
        // Waits for laid-out children, not just adapter rows, because mission() reads views
        // through getChildAt.
        waitFor(() -> ((GridView) find(R.id.mission_list_gridview)).getChildCount() > 0, "missions");
    }

    /** Item counts of the shown rank lists (header row included). */
    java.util.List<Integer> rankListCounts() {
        java.util.List<Integer> counts = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), counts);
        return counts;
    }

    static void collect(View v, java.util.List<Integer> counts) {
        // Matches on both type and id, so other ListViews in the window are ignored; counts come
        // back in tree order.
        if (v instanceof ListView && v.getId() == R.id.rank_item_list) counts.add(((ListView) v).getCount());
        if (v instanceof ViewGroup) {
            // Goes depth-first through every child, so lists nested inside pagers and child
            // fragments are reached.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), counts);
        }
    }

    /** The lists in the page's pager show no title bar of their own. */
    void listsShowNoTitleBar() {
        // Each child fragment is cast to RequestFragment, so a child of any other type fails the
        // test with a ClassCastException.
        for (Object list : activity.getCurrentFragment().getChildFragmentManager().getFragments()) {
            assertFalse(((RequestFragment) list).getTitleBar().isShown());
        }
    }

    View mission(int index, int id) {
        // index is a child position in the grid, so it reaches only cells that are currently laid
        // out.
        return ((ViewGroup) ((GridView) find(R.id.mission_list_gridview)).getChildAt(index)).findViewById(id);
    }

    @Test
    public void startWithStaminaOpensTheRound() {
        openMission();
        // With stamina at 5, the first mission offers 闯关, and clicking it must lead straight to
        // HomeworkFragment with no dialog in between.
        waitStamina(5);
        assertEquals("闯关", ((TextView) mission(0, R.id.mission_list_item_unfinish_btn)).getText().toString());
        mission(0, R.id.mission_list_item_unfinish_btn).performClick();
        waitForPage("HomeworkFragment");
    }

    @Test
    public void missionMusicPlaysUntilTheSoundSwitchTurnsItOff() {
        final java.util.List<MediaPlayer> players = new java.util.ArrayList<>();
        // Every shadow player gets a 1000 ms duration and no preparation delay so that it can
        // play; the create listener keeps every player in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        openMission();
        // The newest player at the moment the mission list opens is taken as its background music.
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isLooping() && music.isPlaying());
        activity.getCurrentFragment().navigateTo(RequestFragment.newFragment(activity, ProfileEditFragment.class, null));
        waitForPage("ProfileEditFragment");
        // Turning sound off must move the player to END and deselect the toggle. Turning it back
        // on is checked on whichever player was created last.
        find(R.id.profile_setting_close_toggle).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertFalse(find(R.id.profile_setting_close_toggle).isSelected());
        find(R.id.profile_setting_close_toggle).performClick();
        assertTrue(players.get(players.size() - 1).isPlaying());
        assertTrue(find(R.id.profile_setting_close_toggle).isSelected());
    }

    @Test
    public void shortStaminaOffersTheCardThenRefills() {
        // Starts from 0 stamina and 1 card, as the waits below confirm. Confirming the card dialog
        // must raise stamina to 10, leave the server with no cards and keep the mission list open.
        ServerState.setStamina(server, ME, 0, 1);
        openMission();
        waitStamina(0);
        waitCards(1);
        mission(0, R.id.mission_list_item_unfinish_btn).performClick();
        assertTrue(dialogMessage().contains("体力卡"));
        confirmDialog();
        waitStamina(10);
        assertEquals(0, ServerState.powerCards(server, ME));
        assertEquals("MissionListFragment", page());
    }

    @Test
    public void shortStaminaWithoutCardInvites() {
        // With zero stamina and zero cards, the click must bring a dialog that invites friends
        // instead of offering a card.
        ServerState.setStamina(server, ME, 0, 0);
        openMission();
        waitStamina(0);
        mission(0, R.id.mission_list_item_unfinish_btn).performClick();
        assertTrue(dialogMessage().contains("邀请小伙伴"));
    }

    @Test
    public void bronzeEraIsLockedUntilStoneIsDone() {
        openEra();
        // On a fresh login, the bronze tab must show the hint that it opens once the Stone era is
        // complete.
        activity.findViewById(R.id.era_tab_bronze_era).performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "完成石器时代即开启"), "locked era hint");
        listsShowNoTitleBar();
    }

    @Test
    public void pkListRefreshShowsChampionAtRankOne() {
        // Gives level l1 a Pass record so that the first mission shows its done buttons, including
        // PK and wins.
        ServerState.setLevelProgress(server, ME, "l1", "Pass", 60, 100);
        openMission();
        mission(0, R.id.mission_list_item_done_pk_btn).performClick();
        waitForPage("PkRankFragment");
        waitFor(() -> ((ListView) find(R.id.pk_list)).getCount() > 0, "opponents");
        assertEquals(View.GONE, find(R.id.champion_layout).getVisibility());
        // The server data for l1 is changed, then the others button reloads the list; the champion
        // view must appear showing 第1名.
        ServerState.setLevelProgress(server, ME, "l1", "Pass", 100, 10);
        find(R.id.pk_list_others).performClick();
        waitFor(() -> find(R.id.champion_layout).getVisibility() == View.VISIBLE, "champion view");
        assertEquals("第1名", ((TextView) find(R.id.rank_item_rank)).getText().toString());
        // The title menu opens the whole section ranking (the era goes along under "gameEra").
        clickText(activity.getWindow().getDecorView(), "排名");
        waitForPage("RankFragment");
        waitFor(() -> ((ListView) find(R.id.mission_rank_list)).getCount() == 7, "section ranking of 7");
    }

    @Test
    public void losersOfAMissionShowTheEmptyHint() {
        ServerState.setLevelProgress(server, ME, "l1", "Pass", 60, 100);
        openMission();
        // With no beaten opponents recorded, the wins button leads to a loser list that shows only
        // its empty hint.
        mission(0, R.id.mission_list_item_done_win_btn).performClick();
        waitForPage("LoserListFragment");
        waitFor(() -> shows(activity.getWindow().getDecorView(), "你还没有击败任何小伙伴"), "no losers hint");
    }

    @Test
    public void staminaDialogSpendsACard() {
        loginPastGuide();
        // The stamina panel opens a dialog showing 2 cards. Spending one must update the remaining
        // count to 1 and refill stamina to 10.
        waitStamina(5);
        activity.findViewById(R.id.blockade_power_panel).performClick();
        waitFor(() -> activity.findViewById(R.id.power_info_costcard) != null, "stamina dialog");
        waitCards(2);
        assertEquals("剩余2张", ((TextView) activity.findViewById(R.id.power_info_cardcnt)).getText().toString());
        activity.findViewById(R.id.power_info_costcard).performClick();
        waitFor(() -> "剩余1张".equals(((TextView) activity.findViewById(R.id.power_info_cardcnt)).getText().toString()), "card used");
        waitStamina(10);
    }

    @Test
    public void rankingsListCountryThenSchool() {
        // Uses plain login instead of loginPastGuide, and waits for MainFragment before opening
        // the ranking panel.
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        activity.findViewById(R.id.blockade_rank_panel).performClick();
        waitForPage("RankTabFragment");
        // 7 pupils in all, 4 at the pupil's school, each list with the own-rank header row.
        waitFor(() -> rankListCounts().contains(8), "country list");
        activity.findViewById(R.id.rank_title_school).performClick();
        // The school title must be selected right after the click, before its list has loaded.
        assertTrue(activity.findViewById(R.id.rank_title_school).isSelected());
        waitFor(() -> rankListCounts().contains(5), "school list");
        listsShowNoTitleBar();
    }

    @Test
    public void resultScreensShowTheRoundAndReportLeaving() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // Builds the round result by hand and opens the page directly; a rightRate of 87.9 must
        // display as 87, so the page drops the fraction.
        ExamDetail round = new ExamDetail();
        round.pass = "Y";
        round.rightRate = 87.9f;
        round.addIntegral = 4;
        Bundle args = new Bundle();
        args.putSerializable("bundle_args_result_info", round);
        args.putString("bundle_args_sectionName", "第1关");
        BlockadeResultFragment through = (BlockadeResultFragment) RequestFragment.newFragment(activity, BlockadeResultFragment.class, args);
        // Counts leave callbacks: slot 0 for the round result and slot 1 for the PK result.
        final int[] left = new int[2];
        through.setResultListener(new ResultActionListener() {
            public void onOpponentChosen(RankItem rankItem) { }
            public void onDismiss() { left[0]++; }
        });
        ((NavigableFragment) activity.getCurrentFragment()).navigateTo(through);
        waitForPage("BlockadeResultFragment");
        assertEquals("87", ((TextView) find(R.id.through_result_rightrate)).getText().toString());
        assertEquals("继续闯关", ((TextView) find(R.id.through_continue)).getText().toString());
        // Continue must report leaving exactly once, through onDismiss.
        find(R.id.through_continue).performClick();
        assertEquals(1, left[0]);

        PkResult pk = new PkResult();
        // A lost PK worth 0 points: its page must show +0, and the exit button must call onCancel
        // once.
        pk.isWin = "N";
        pk.addIntegral = 0;
        args = new Bundle();
        args.putSerializable("bundle_args_result_info", pk);
        // The same bundle key carries a PkResult here, where it carried an ExamDetail above.
        PkResultFragment pkPage = (PkResultFragment) RequestFragment.newFragment(activity, PkResultFragment.class, args);
        pkPage.setResultListener(new ResultListener() {
            public void onSuccess(Object result) { }
            public void onCancel() { left[1]++; }
        });
        ((NavigableFragment) activity.getCurrentFragment()).navigateTo(pkPage);
        waitForPage("PkResultFragment");
        assertEquals("+0", ((TextView) find(R.id.pk_result_addScore)).getText().toString());
        find(R.id.pk_result_exit).performClick();
        assertEquals(1, left[1]);
    }
}
