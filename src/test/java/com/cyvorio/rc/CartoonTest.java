/*
 * Robolectric UI tests of the cartoon shelf, run through StartHarness against the seeded server.
 * openShelf logs in and reaches the shelf through the profile tab, and item addresses one grid
 * cell by its position. The tests cover the shelf labels, buying with enough and with too few
 * cards, downloading and reading episode 1, and the retry state after a failed download. Every
 * test starts from openShelf, so each one begins with 3 cards and a loaded first cell.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.ServerState;

/**
 * Cartoons (modules.cartoon) for the seed pupil on the stand-in server: 3 comic cards; episode 1
 * bought, episode 2 costs 2 cards, episode 3 costs 5.
 */
public class CartoonTest extends StartHarness {

    void openShelf() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        activity.findViewById(R.id.main_tab_profile).performClick();
        // findViewById can return null until the profile tab's view exists, so both checks sit
        // inside the wait.
        waitFor(() -> activity.findViewById(R.id.profile_cartoon) != null
                && activity.findViewById(R.id.profile_cartoon).isShown(), "profile tab");
        activity.findViewById(R.id.profile_cartoon).performClick();
        waitForPage("CartoonFragment");
        // Three cards plus a first cell mean both the card count and the episode list have
        // arrived.
        waitFor(() -> "3".equals(cardCount()) && item(0) != null, "shelf");
    }

    String cardCount() {
        return ((TextView) find(R.id.cartoon_card_count)).getText().toString();
    }

    /** The shelf cell at position i (the grid has 3 columns), or null. */
    View item(int i) {
        RecyclerView list = (RecyclerView) find(R.id.cartoon_list);
        // The list's first child holds one child per grid row, and the cell is column i % 3 of row
        // i / 3. So i = 4 is row 1, column 1, and i = 3 is the first cell of row 1.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        // Fewer than i / 3 + 1 rows means the cell is not laid out yet; the null lets callers
        // inside waitFor simply retry.
        if (rows.getChildCount() <= i / 3) {
            return null;
        }
        return ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3);
    }

    String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Taps the first episode's download, confirming the mobile-network question if it is asked. */
    void downloadFirstEpisode() {
        item(0).findViewById(R.id.cartoon_item_download_panel).performClick();
        // Gives a confirmation dialog time to appear before its message is read.
        settle(200);
        // The question only comes up on a mobile connection; without it, the click alone has
        // started the download.
        if ("当前是移动网络，确定要继续下载?".equals(dialogMessage())) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        }
    }

    void assertRetryOffered() {
        // The hint switches to the retry label while the download panel, which hides after a
        // finished download, stays visible.
        waitFor(() -> "重新再试".equals(text(item(0), R.id.cartoon_item_download_hint)), "failed state");
        assertEquals(View.VISIBLE, item(0).findViewById(R.id.cartoon_item_download_panel).getVisibility());
    }

    @Test
    public void shelfShowsBoughtAndPricedEpisodesAndTheCards() {
        openShelf();
        assertEquals("加法城堡", text(item(0), R.id.cartoon_item_section_title));
        assertEquals("马上下载", text(item(0), R.id.cartoon_item_download_hint));
        // Episode 2 is not bought, so its price panel shows its 2-card cost.
        assertEquals(View.VISIBLE, item(1).findViewById(R.id.cartoon_item_section_cost_panel).getVisibility());
        assertEquals("漫画卡×2", text(item(1), R.id.cartoon_item_section_cost));
        assertEquals("漫画卡×5", text(item(2), R.id.cartoon_item_section_cost));
        // the trailing "more" cell
        assertEquals(View.VISIBLE, item(3).findViewById(R.id.cartoon_item_more).getVisibility());
    }

    @Test
    public void buyingWithEnoughCardsUnlocksTheEpisodeAndTakesTheCards() {
        openShelf();
        item(1).findViewById(R.id.cartoon_item_normal_panel).performClick();
        waitForPage("CartoonBuyDialog");
        assertEquals("减法森林", ((TextView) find(R.id.cartoon_bug_title)).getText().toString());
        find(R.id.cartoon_bug_confirm).performClick();
        waitForPage("CartoonFragment");
        // 3 cards minus the 2-card price of episode 2 leaves 1.
        waitFor(() -> "1".equals(cardCount()), "cards 3 - 2");
        assertEquals("减法森林", text(item(1), R.id.cartoon_item_section_title));
        // Once bought, the same cell hides its price panel.
        assertEquals(View.GONE, item(1).findViewById(R.id.cartoon_item_section_cost_panel).getVisibility());
    }

    @Test
    public void buyingWithTooFewCardsShowsTheNotEnoughDialog() {
        openShelf();
        item(2).findViewById(R.id.cartoon_item_normal_panel).performClick();
        waitForPage("CartoonBuyDialog");
        // Episode 3 costs 5 and only 3 cards are held, so confirming leads to the not-enough
        // dialog instead of a purchase.
        find(R.id.cartoon_bug_confirm).performClick();
        waitForPage("CartoonNotEnoughDialog");
        // The count is read from the activity because the dialog is on top; it must still be 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.cartoon_card_count)).getText().toString());
    }

    @Test
    public void boughtEpisodeIsDownloadedUnpackedAndRead() {
        openShelf();
        downloadFirstEpisode();
        // the overlay goes once the package is downloaded and unpacked (state 6)
        waitFor(() -> item(0).findViewById(R.id.cartoon_item_download_panel).getVisibility() == View.GONE, "download");
        item(0).findViewById(R.id.cartoon_item_normal_panel).performClick();
        waitForPage("CartoonReaderFragment");
        ViewPager pager = (ViewPager) find(R.id.cartoon_reader_pager);
        // Episode 1 has two pages on the server, so the counter starts at 1/2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", ((TextView) find(R.id.cartoon_reader_page)).getText().toString());
        // a tap on the picture hides the title and page number
        waitFor(() -> pager.getChildCount() > 0, "page view");
        View picture = pager.getChildAt(0);
        // Both events share the down time and the picture's centre, forming one tap with no
        // movement.
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN,
                picture.getWidth() / 2f, picture.getHeight() / 2f, 0);
        MotionEvent up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                picture.getWidth() / 2f, picture.getHeight() / 2f, 0);
        picture.dispatchTouchEvent(down);
        picture.dispatchTouchEvent(up);
        // Events taken from obtain are recycled once they have been dispatched.
        down.recycle();
        up.recycle();
        // PhotoView reports a single tap once the double-tap timeout has passed
        settle(500);
        assertEquals(View.GONE, find(R.id.cartoon_reader_top).getVisibility());
    }

    @Test
    public void aPackageThatDoesNotUnpackOffersARetry() {
        openShelf();
        // ServerState.cutEpisode is applied to episode 1 after the shelf has loaded, so only the
        // episode download is affected.
        ServerState.cutEpisode(server, "1");
        downloadFirstEpisode();
        assertRetryOffered();
    }

    @Test
    public void aFailedDownloadOffersARetry() {
        openShelf();
        // The server stops after the shelf is shown, so only the download request fails.
        server.stop();
        downloadFirstEpisode();
        assertRetryOffered();
    }
}
