/*
 * Drives the mistake-review pages through the UI against the local server for the seed pupil. Each
 * test signs in past the guide and opens the wrong-question page from the homework tab header. It
 * then checks the wrong-question count, clearing (with and without stamina), the wipe history and
 * the result page. Seed data is changed through ServerState before openWrong, so the page's first
 * load already sees it.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.modules.mistake.WrongResultCallback;
import com.cyvorio.rc.modules.mistake.WrongResultFragment;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import server.ServerState;
import org.robolectric.shadows.ShadowToast;

/** Mistake review (modules.mistake) from the homework tab's header, for the seed pupil 10001. */
public class MistakeTest extends GameTestBase {

    /**
     * The header panel exists only once the homework tab has loaded, so the wait must come before
     * the click. It ends with WrongQuestionFragment on top, which every later find() here relies
     * on.
     */
    void openWrong() {
        loginPastGuide();
        activity.findViewById(R.id.main_tab_homework).performClick();
        waitFor(() -> activity.findViewById(R.id.homework_header_wrong_panel) != null, "homework header");
        activity.findViewById(R.id.homework_header_wrong_panel).performClick();
        waitForPage("WrongQuestionFragment");
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void wrongQuestionsAreCountedAndClearingStartsARound() {
        openWrong();
        // The count is filled in by a worker request, so it is polled rather than read at once; 3
        // is the seed pupil's wrong-question count.
        waitFor(() -> "3".equals(text(R.id.wrong_question_cnt_txt)), "3 wrong questions");
        assertTrue(find(R.id.wrong_clear_panel).isEnabled());
        waitStamina(5);
        find(R.id.wrong_clear_panel).performClick();
        waitForPage("HomeworkFragment");
    }

    @Test
    public void noWrongQuestionsDisablesClearing() {
        // Zero wrong questions are set before the page opens. The count field then stays empty
        // rather than showing 0, and the clear panel is disabled.
        ServerState.setWrongs(server, ME, 0, 0);
        openWrong();
        waitFor(() -> !find(R.id.wrong_clear_panel).isEnabled(), "clearing disabled");
        assertEquals("", text(R.id.wrong_question_cnt_txt));
    }

    @Test
    public void shortStaminaWhenClearingOffersTheCard() {
        // Stamina is 0 and there is one card, as the waits below confirm. Confirming the dialog
        // spends the card on the server (cards go from 1 to 0) and stamina reaches 10.
        ServerState.setStamina(server, ME, 0, 1);
        openWrong();
        waitStamina(0);
        waitCards(1);
        find(R.id.wrong_clear_panel).performClick();
        assertTrue(dialogMessage().contains("体力卡"));
        confirmDialog();
        waitStamina(10);
        assertEquals(0, ServerState.powerCards(server, ME));
    }

    @Test
    public void wipeHistoryListsRecordsAndOpensOne() {
        openWrong();
        find(R.id.wrong_done_txt).performClick();
        waitForPage("WrongRecordFragment");
        // The history page is a framework ListFragment whose listView field is read directly. Its
        // rows arrive from a request, so the adapter is awaited before clicking.
        final ListView list = (ListView) ((com.solsabex.framework.app.actionsheet.ListFragment) activity.getCurrentFragment()).listView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1, "history row");
        list.performItemClick(null, 0, 0);
        waitForPage("ProfileWebFragment");
    }

    @Test
    public void resultWithNoMistakesLeftOnlyToasts() {
        openWrong();
        // The result page is built by hand with no wrong questions left, so it can be checked
        // without playing a round. The bundle key must match the one WrongResultFragment reads.
        ExamDetail result = new ExamDetail();
        result.rightRate = 100f;
        result.addIntegral = 3;
        result.leftWrongs = 0;
        Bundle args = new Bundle();
        args.putSerializable("bundle_args_result_info", result);
        WrongResultFragment f = (WrongResultFragment) RequestFragment.newFragment(activity, WrongResultFragment.class, args);
        // A one-element array lets the anonymous callback record that onOkClick ran.
        final boolean[] ok = new boolean[1];
        f.setBackListener(new WrongResultCallback() {
            public void onClearClick(String panda) { }
            public void onOkClick() { ok[0] = true; }
        });
        ((NavigableFragment) activity.getCurrentFragment()).navigateTo(f);
        waitForPage("WrongResultFragment");
        // The score text shows addIntegral (3), not the right rate.
        assertEquals("3", text(R.id.wrong_result_score_txt));
        // With leftWrongs at 0, the clear panel only shows a toast.
        find(R.id.wrong_result_clear_panel).performClick();
        assertEquals("已经没有错题了", ShadowToast.getTextOfLatestToast());
        find(R.id.wrong_result_ok_btn).performClick();
        assertTrue(ok[0]);
        assertFalse(find(R.id.wrong_result_cry).isShown());
    }
}
