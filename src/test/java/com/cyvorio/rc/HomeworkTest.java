package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyvorio.rc.base.bean.AnswerRecord;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.HomeworkInfo2;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.base.services.restore.RestoreRecord;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.homework2.PlayHomeworkFragment;
import com.cyvorio.rc.modules.homework2.PlayThroughFragment;
import com.cyvorio.rc.modules.homework2.WebAnswerFragment;
import com.solsabex.framework.app.actionsheet.ListFragment;
import com.solsabex.framework.app.widget.HybirdWebView;
import com.solsabex.framework.utils.PreferenceHelper;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ServerState;

/** Homework tab (modules.homework, homework2) on the stand-in server, for the seed pupil 10001. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text takes its real width, so a row can crowd out its button
public class HomeworkTest extends StartHarness {

    void openHomeworkTab() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        activity.findViewById(R.id.main_tab_homework).performClick();
        // A do-homework label in some row is the sign that the homework list has loaded.
        waitFor(() -> findText(decor(), "做作业") != null, "homework rows");
    }

    /** The answer page shown in the host's frame, once its view exists. */
    WebAnswerFragment answerPage() {
        // Answer pages sit in the child frame of the current host fragment.
        Fragment f = activity.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_id_empty);
        // Returns null until the fragment exists and has a view, so waitFor can poll it.
        return f instanceof WebAnswerFragment && f.getView() != null ? (WebAnswerFragment) f : null;
    }

    /** Taps the newest homework's do button (homework 2) where its list shows it, and waits for its answer page. */
    PlayHomeworkFragment startHomework() {
        // Starts at the first do-homework label found; the loop below climbs from it to the
        // ListView that holds it.
        View button = findText(decor(), "做作业"), list = button;
        while (!(list instanceof ListView)) list = (View) list.getParent();
        int[] at = new int[2], origin = new int[2];
        button.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Centre of the button in the list's own coordinates: a 120 by 60 button at (300, 420) in
        // a list at (0, 100) gives x = 360, y = 350.
        float x = at[0] - origin[0] + button.getWidth() / 2f, y = at[1] - origin[1] + button.getHeight() / 2f;
        // Touching the list instead of calling the button routes the event through the list's
        // hit-testing, so the test sees what a finger at that point would hit.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return answerPageReady();
    }

    PlayHomeworkFragment answerPageReady() {
        waitForPage("HomeworkFragment");
        // Waits for the homework-type answer child; the ready call after it is what the page's
        // script sends once loaded, and answers are sent only after it.
        waitFor(() -> answerPage() instanceof PlayHomeworkFragment, "answer page");
        ((HybirdWebView) answerPage().getView().findViewById(R.id.hwv_play_homework)).handleUrl("hybird://method/onready");
        return (PlayHomeworkFragment) answerPage();
    }

    static HomeworkQuestion question(WebAnswerFragment page, int i) {
        // The homework and its questions arrive in the answer page's arguments; question i is the
        // i-th entry of that list.
        HomeworkInfo2 info = (HomeworkInfo2) page.getArguments().getSerializable("bundle_args_homework_info");
        return (HomeworkQuestion) info.questionList.get(i);
    }

    /** What the template's script sends when question i is answered. */
    static void answer(WebAnswerFragment page, int webId, int i, String answer, boolean right) {
        HybirdWebView web = (HybirdWebView) page.getView().findViewById(webId);
        // The URL carries the index, the question id, the encoded answer and the right flag;
        // Uri.encode keeps an answer with spaces or symbols from breaking the query.
        web.handleUrl("hybird://method/onIndexChange?index=" + i + "&questionID=" + question(page, i).questionId
                + "&userAnswer=" + Uri.encode(answer) + "&isRight=" + right);
    }

    static void answerRight(WebAnswerFragment page, int webId, int from, int to) {
        // Sends questions from through to - 1, each with its own right answer, so (0, 5) answers
        // all five.
        for (int i = from; i < to; i++) answer(page, webId, i, question(page, i).rightAnswer, true);
    }

    /** Taps the list row that shows text, as a finger on the row would. */
    void clickRow(String text) {
        View v = findText(decor(), text);
        assertTrue("no row " + text, v != null);
        View p = v;
        while (!(p.getParent() instanceof ListView)) p = (View) p.getParent();
        // The loop above stops at the row view the ListView holds directly; that row and its
        // position are used for the click.
        ListView list = (ListView) p.getParent();
        int position = list.getPositionForView(p);
        // The click goes through the list's item listener with the row's own position and id, the
        // same as a tap on the row.
        list.performItemClick(p, position, list.getItemIdAtPosition(position));
    }

    void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    String text(int id) {
        return ((android.widget.TextView) find(id)).getText().toString();
    }

    RestoreRecord record(String homeworkId) {
        // The answer-restore store is a system service of the activity; its records are keyed by
        // the submit action and the homework id.
        return ((RestoreStore) activity.getSystemService("com.cyvorio.rc.service_questionRestore")).findRecord("submitHomework", homeworkId);
    }

    @Test
    public void homeworkIsAnsweredSubmittedAndRevised() {
        openHomeworkTab();
        PlayHomeworkFragment page = startHomework();
        // Three right answers followed by two wrong ones, five in all.
        answerRight(page, R.id.hwv_play_homework, 0, 3);
        answer(page, R.id.hwv_play_homework, 3, "0", false);
        answer(page, R.id.hwv_play_homework, 4, "0", false);
        // A finished homework opens its report; its wrong answers are offered for revising.
        waitForPage("HomeworkDetailFragment");
        // 3 right out of 5 gives 60.
        waitFor(() -> "60".equals(text(R.id.homework_detail_rightrate)), "60% right");
        assertEquals(1, server.count("submitHomework"));
        waitFor(() -> find(R.id.ll_hw_detail_redo_panel).getVisibility() == View.VISIBLE, "revise offered");
        find(R.id.tv_hw_detail_redo).performClick();
        // The redo page asks only the two wrong questions, now at indexes 0 and 1; with both
        // right, the report reaches 100.
        answerRight(answerPageReady(), R.id.hwv_play_homework, 0, 2);
        waitForPage("HomeworkDetailFragment");
        waitFor(() -> "100".equals(text(R.id.homework_detail_rightrate)), "revised to 100% right");
        // The exercise grid marks the two answers redone, and no other.
        waitFor(() -> "5 cells [3, 4]".equals(redoMarks()), "redo marks on the two revised cells");
    }

    /** The cells of the report's exercise grid that show the redo mark. */
    String redoMarks() {
        // Clicking the exercise tab first makes sure the grid has been built.
        find(R.id.rl_hw_detail_bs_exercise_panel).performClick();
        GridView grid = (GridView) find(R.id.gv_hw_base_exercise);
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.iv_hw_base_exercise_item_hint).getVisibility() == View.VISIBLE) marked.add(i);
        }
        // For example "5 cells [3, 4]" means five cells, with marks on the fourth and fifth.
        return grid.getChildCount() + " cells " + marked;
    }

    @Test
    public void rightAndWrongAnswersAreKeptFromTheBridge() {
        openHomeworkTab();
        final PlayHomeworkFragment page = startHomework();
        answerRight(page, R.id.hwv_play_homework, 0, 1);
        // One right answer and one wrong answer.
        answer(page, R.id.hwv_play_homework, 1, "3equal3", false);
        // Answers are saved locally one by one, before anything is submitted.
        waitFor(() -> record("2") != null && record("2").answerList.size() == 2, "two saved answers");
        RestoreRecord r = record("2");
        assertTrue(r.findAnswer(question(page, 0).questionId).right);
        assertFalse(r.findAnswer(question(page, 1).questionId).right);
        // The stored answer reads 3=3 for the 3equal3 sent over the bridge.
        assertEquals("3=3", r.findAnswer(question(page, 1).questionId).answer);
        // Nothing is submitted while questions remain unanswered.
        assertEquals(0, server.count("submitHomework"));
    }

    @Test
    public void backKeyAsksAndAnUnfinishedHomeworkResumes() {
        openHomeworkTab();
        PlayHomeworkFragment page = startHomework();
        answerRight(page, R.id.hwv_play_homework, 0, 2);
        // Both answers must be stored before leaving, because the restarted page reads them back.
        waitFor(() -> record("2") != null && record("2").answerList.size() == 2, "two saved answers");
        back();
        // BACK on the answer page asks for confirmation before leaving.
        assertEquals("确定要放弃本次答题吗?", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        waitForPage("MainFragment");
        page = startHomework();
        // The restarted page has the two answers restored from the store.
        assertEquals(2, page.getAnswers().size());
        answerRight(page, R.id.hwv_play_homework, 2, 5);
        waitForPage("HomeworkDetailFragment");
        // 100 shows that all five answers reached the server, the two restored ones included.
        waitFor(() -> "100".equals(text(R.id.homework_detail_rightrate)), "all five answers sent");
    }

    @Test
    public void submitErrorOffersRetryOrDropsTheRecord() {
        openHomeworkTab();
        PlayHomeworkFragment page = startHomework();
        // The next submit fails with code 20016, which the app answers with a retry dialog.
        server.failNext("submitHomework", "20016");
        answerRight(page, R.id.hwv_play_homework, 0, 5);
        waitFor(() -> "答题结果提交失败，请重试！".equals(dialogMessage()), "retry dialog");
        // The local record is kept while a retry is offered.
        assertTrue(record("2") != null);
        // The retry goes through and the report opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        waitForPage("HomeworkDetailFragment");
        back();
        waitForPage("MainFragment");

        page = startHomework(); // homework 1 is the next one to do
        // Code 20013 takes another path: back to the main page with a toast, and the record is
        // dropped.
        server.failNext("submitHomework", "20013");
        answerRight(page, R.id.hwv_play_homework, 0, 5);
        waitForPage("MainFragment");
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
        waitFor(() -> record("1") == null, "record dropped");
        // The homework is still to do, since its row still shows the do button.
        assertTrue(findText(decor(), "做作业") != null);
    }

    @Test
    public void matchStatesGiveToastHomeworkOrReport() {
        // Match 3 in state 0 has not begun, so its start button only toasts.
        server.setMatchStatus("3", 0);
        openHomeworkTab();
        clickRow("口算比赛");
        waitForPage("MatchCoverFragment");
        find(R.id.rl_match_cover_start).performClick();
        waitFor(() -> "比赛还没开始哟!".equals(ShadowToast.getTextOfLatestToast()), "not started toast");
        // State 1 lets the match start.
        server.setMatchStatus("3", 1);
        find(R.id.rl_match_cover_start).performClick();
        waitForPage("HomeworkFragment");
        // The host page is told it was opened from a match.
        assertEquals("params_from_match", activity.getCurrentFragment().getArguments().getString("bundle_args_from"));
        waitFor(() -> answerPage() != null, "match page");
        answerRight(answerPage(), R.id.hwv_play_homework, 0, 5);
        waitForPage("HomeworkDetailFragment");
        back();
        waitForPage("MainFragment");
        // A match already handed in opens its report instead of its cover.
        clickRow("口算比赛");
        waitForPage("HomeworkDetailFragment");
    }

    @Test
    public void matchClockCountsDownAndHandsInAtTimeOut() {
        // Match 3 gets a time of 3, so its clock runs out within the test's wait.
        ServerState.setMatchTime(server, "3", 3);
        openHomeworkTab();
        clickRow("口算比赛");
        waitFor(() -> answerPage() != null, "match page");
        // Seeing 00:02 shows the clock has moved down from its start.
        waitFor(() -> "00:02".equals(text(R.id.tv_play_homework_cost_time)), "clock counting down");
        waitForPage("HomeworkDetailFragment");
        // With no answers given, running out of time submits exactly once on its own.
        assertEquals(1, server.count("submitHomework"));
    }

    @Test
    public void reportShowsBothTabsAndTheRank() {
        openHomeworkTab();
        PlayHomeworkFragment page = startHomework();
        // Questions 1 to 4 right and question 0 wrong, which gives 80%.
        answerRight(page, R.id.hwv_play_homework, 1, 5);
        answer(page, R.id.hwv_play_homework, 0, "0", false);
        waitForPage("HomeworkDetailFragment");
        assertEquals(View.VISIBLE, find(R.id.ll_hw_detail_tab_panel).getVisibility());
        final ViewPager pager = (ViewPager) find(R.id.vp_hw_detail_pager);
        // The report pager holds two tabs.
        assertEquals(2, pager.getAdapter().getCount());
        waitFor(() -> "第1名".equals(text(R.id.tv_hw_detail_rank_txt)), "rank text");
        find(R.id.rl_hw_detail_bs_exercise_panel).performClick();
        assertTrue(find(R.id.rl_hw_detail_bs_exercise_panel).isSelected());
        // The exercise tab is page 1 of the pager.
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> activity.findViewById(R.id.gv_hw_base_exercise) != null
                && ((GridView) activity.findViewById(R.id.gv_hw_base_exercise)).getCount() == 5, "five exercises");
        // Cells follow the homework's question order: only the first is wrong.
        assertFalse(((AnswerRecord) ((GridView) activity.findViewById(R.id.gv_hw_base_exercise)).getItemAtPosition(0)).isRight);
        find(R.id.rl_hw_detail_rank_panel).performClick();
        waitForPage("HomeworkRankFragment");
        // Only the pupil has handed homework 2 in.
        waitFor(() -> ((ListView) find(R.id.homework_rank_list)).getCount() == 1, "one ranked");
        // The single ranked row shows 4 of 5 as 80%.
        assertTrue(findText(decor(), "80%正确") != null);
        // Not revising redoes nothing: the reopened report marks no cell.
        back();
        waitForPage("HomeworkDetailFragment");
        // Ignoring the revision hides the revise offer.
        find(R.id.tv_hw_detail_ignore).performClick();
        waitFor(() -> find(R.id.ll_hw_detail_redo_panel).getVisibility() == View.GONE, "revise no longer offered");
        back();
        waitForPage("MainFragment");
        clickRow("十以内减法练习");
        waitForPage("HomeworkDetailFragment");
        // After ignoring, no cell is marked.
        waitFor(() -> "5 cells []".equals(redoMarks()), "no redo marks");
    }

    @Test
    public void gatherRowOpensTheListOfItsClassHomework() {
        openHomeworkTab();
        assertTrue(findText(decor(), "/3") != null); // none of the class's three homeworks done
        clickRow("三年级一班作业集");
        waitForPage("HomeworkListFragment");
        final ListFragment page = (ListFragment) activity.getCurrentFragment();
        // The list's adapter fills from the server, so its count is polled.
        waitFor(() -> page.adapter.getCount() == 3, "the class's three homeworks");
        // The first row is homework 3.
        assertEquals("3", ((HomeworkInfo) page.adapter.getItem(0)).homeworkId);
        assertTrue(findText(page.getView(), "十以内加法练习") != null);
    }

    @Test
    public void gameRoundIsPlayedAndShowsTheResult() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        final ListView grades = (ListView) activity.findViewById(R.id.blockade_list);
        // Grades have loaded once the adapter holds rows beyond its header views.
        waitFor(() -> grades.getAdapter() != null && grades.getAdapter().getCount() > grades.getHeaderViewsCount(), "grades");
        // The first grade row after the headers.
        grades.performItemClick(null, grades.getHeaderViewsCount(), 0);
        waitForPage("EraSelectFragment");
        waitFor(() -> activity.findViewById(R.id.era_item_gridview) != null, "sections");
        ((GridView) activity.findViewById(R.id.era_item_gridview)).performItemClick(null, 0, 0);
        waitForPage("MissionListFragment");
        // The first mission cell's unfinished button starts its round.
        waitFor(() -> ((GridView) find(R.id.mission_list_gridview)).getChildCount() > 0, "missions");
        ((android.view.ViewGroup) ((GridView) find(R.id.mission_list_gridview)).getChildAt(0))
                .findViewById(R.id.mission_list_item_unfinish_btn).performClick();
        waitForPage("HomeworkFragment");
        waitFor(() -> answerPage() instanceof PlayThroughFragment, "round page");
        answerRight(answerPage(), R.id.hwv_play_through, 0, 5);
        waitFor(() -> activity.getCurrentFragment().getChildFragmentManager().findFragmentById(R.id.fl_id_empty)
                .getClass().getSimpleName().equals("BlockadeResultFragment"), "round result");
        // The result fragment has replaced the round page, so no answer page remains.
        assertNull(answerPage());
        // Exactly one round result reached the server.
        assertEquals(1, server.count("throughResult"));
    }

    @Test
    public void fiveTapsOnAboutOpenTheDebugPageThatPicksTheServer() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        activity.findViewById(R.id.main_tab_profile).performClick();
        waitFor(() -> activity.findViewById(R.id.profile_setting) != null, "profile page");
        activity.findViewById(R.id.profile_setting).performClick();
        waitForPage("ProfileEditFragment");
        find(R.id.profile_user_about_layout).performClick();
        waitForPage("AboutFragment");
        // Five clicks on the about panel open the debug page.
        for (int i = 0; i < 5; i++) find(R.id.about_panel).performClick();
        waitForPage("DebugEnvFragment");
        find(R.id.debug_radio_group_online).performClick();
        // Choosing online sets environment 3.
        assertEquals(3, ApiUrls.getEnvironment());
        // back on the stand-in (environment 4), as the harness set it
        PreferenceHelper.putInt("debug_env_mode", 4);
        ApiUrls.setEnvironment(4);
    }
}
