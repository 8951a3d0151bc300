/*
 * UI tests of the main page after a form login. They cover tab switching and the double-back exit,
 * the class tab's ranking and month pick, joining and leaving classes, picking or creating a
 * school, and first-launch notices. They also cover profile edits including a refused password
 * change, feedback, avatar upload and cache clearing. Small helpers wrap the harness: openMain
 * logs in, openTab clicks a tab and waits for the ViewPager index, and waitText and waitToast poll
 * until a view or the latest toast shows an expected string. Most checks compare the screen with
 * the server's recorded state, such as request counts and stored fields.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.knwbox.rc.stuent.pk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerState;

import java.time.Duration;

/**
 * Main page tabs, class group tab and profile tab (modules.classgroup, profile, city, joinclass) for the
 * seed pupil 10001 (class 三年级一班, code 123456; 四年级一班 has code 654321) on the stand-in server.
 */
public class MainPageTest extends StartHarness {

    void openMain() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
    }

    void openTab(int tabId, final int index) {
        activity.findViewById(tabId).performClick();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pagers);
        // A tab counts as open only once the pager has moved to its index; in these tests profile
        // is index 3 and the class tab is 2.
        waitFor(() -> pager.getCurrentItem() == index, "tab " + index);
    }

    TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    void waitText(final int id, final String value) {
        // The view may not exist yet, so the null check sits inside the wait.
        waitFor(() -> text(id) != null && value.equals(text(id).getText().toString()), "text " + value);
    }

    void waitToast(final String value) {
        waitFor(() -> value.equals(ShadowToast.getTextOfLatestToast()), "toast " + value);
    }

    @Test
    public void tabsSwitchPagesAndHomeworkDotFollowsTodoCount() {
        openMain();
        // Right after login, the blockade tab is the selected one.
        assertTrue(activity.findViewById(R.id.main_tab_blockade).isSelected());
        // The game tab's banner shows the server's picture.
        waitFor(() -> activity.findViewById(R.id.focus_item_image) != null
                && ((android.widget.ImageView) activity.findViewById(R.id.focus_item_image)).getDrawable() != null, "banner picture");
        openTab(R.id.main_tab_profile, 3);
        assertTrue(activity.findViewById(R.id.main_tab_profile).isSelected());
        assertFalse(activity.findViewById(R.id.main_tab_blockade).isSelected());
        // The seed pupil has unfinished homework, so the homework list result shows the dot.
        waitFor(() -> activity.findViewById(R.id.main_tab_homework_new).getVisibility() == View.VISIBLE, "homework dot");
        // Profile tab: level from the server (120 points = level 2) and the coins.
        waitText(R.id.profile_level_curr, "LV.2");
        assertEquals("50", text(R.id.profile_gold_cnt).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsButNotAfterThePause() {
        openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and shows the exit hint instead of closing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms is just past the two-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The press after the pause only shows the hint again.
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // A second press inside the window finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void classTabShowsHeaderRankingAndMonthPick() {
        openMain();
        openTab(R.id.main_tab_classgroup, 2);
        // On this first start the class PK description shows as the tab opens.
        waitForPage("BlockDescriptionDialog");
        // Lets the dialog settle before its close button is used.
        settle(1000);
        find(R.id.close_block_des_dialog_btn).performClick();
        waitForPage("MainFragment");
        final ListView students = (ListView) activity.findViewById(R.id.student_list);
        // Header rows are excluded from the count; the class has 4 pupils.
        waitFor(() -> students.getCount() == students.getHeaderViewsCount() + 4, "4 class mates");
        assertEquals("群号：123456", text(R.id.class_code_text).getText().toString());
        assertEquals("实验小学", text(R.id.classgroup_school).getText().toString());

        activity.findViewById(R.id.select_month_layout).performClick();
        PopupWindow months = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(months.isShowing());
        TextView month = (TextView) months.getContentView().findViewById(R.id.first_month_text);
        String label = month.getText().toString();
        // Counts studentList requests so far; a larger count later proves that picking a month
        // reloaded the ranking.
        final int loads = server.count("studentList");
        month.performClick();
        // The popup closes as soon as a month is picked, before the reload finishes.
        assertFalse(months.isShowing());
        waitFor(() -> server.count("studentList") > loads, "ranking of the month");
        // Gives the reloaded list and label time to be applied before they are read.
        settle(300);
        // The ranking is reloaded for the picked month and the label keeps it.
        assertEquals("积分排名  " + label, text(R.id.select_month_text).getText().toString());
        assertEquals(students.getHeaderViewsCount() + 4, students.getCount());
        // This month 小刚 won the most points (小红 leads all months).
        assertEquals("小刚", ((com.cyvorio.rc.base.bean.PkPlayer) students.getItemAtPosition(students.getHeaderViewsCount())).userName);

        // A student opens the info dialog, with nothing over it.
        students.performItemClick(null, students.getHeaderViewsCount(), 0);
        waitForPage("StudentInfoDialog");
    }

    @Test
    public void joinClassRefusesUnknownCodeThenJoinsAndClassSwitches() {
        openMain();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_myclass).performClick();
        waitForPage("ClassListFragment");
        find(R.id.myclass_addclass_btn).performClick();
        waitForPage("JoinClassFragment");
        ((EditText) find(R.id.join_class_code_edt)).setText("999999");
        find(R.id.join_class_search_btn).performClick();
        waitToast("班群号错误");
        // A refused search keeps the class info panel hidden.
        assertEquals(View.GONE, find(R.id.join_class_info_panel).getVisibility());

        ((EditText) find(R.id.join_class_code_edt)).setText("654321");
        find(R.id.join_class_search_btn).performClick();
        waitFor(() -> find(R.id.join_class_info_panel).getVisibility() == View.VISIBLE, "class found");
        assertEquals("四年级一班", ((TextView) find(R.id.join_class_name)).getText().toString());
        find(R.id.join_class_confirm_btn).performClick();
        waitForPage("ClassListFragment");
        final ListView classes = (ListView) find(R.id.myclass_list);
        // The two classes the pupil already had, plus the one just joined.
        waitFor(() -> classes.getCount() == 3, "three classes");
        // Membership is checked on the server as well as in the list.
        assertTrue(server.isMember("10001", "654321"));

        // Back on the class tab, the title opens the class popup; picking the new class shows it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForPage("MainFragment");
        openTab(R.id.main_tab_classgroup, 2);
        waitFor(() -> findText(activity.getWindow().getDecorView(), "三年级一班") != null, "class title");
        View title = findText(activity.getWindow().getDecorView(), "三年级一班");
        // Climbs from the text view up to the enclosing TitleBar2, whose click opens the class
        // popup.
        while (!(title instanceof com.cyvorio.rc.widgets.TitleBar2)) {
            title = (View) title.getParent();
        }
        title.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.dialog_popup_list);
        // Clicks every row whose class id is c3, the class just joined; there is no break, so
        // every match is clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if ("c3".equals(((com.cyvorio.rc.base.model.ClassInfo) list.getItemAtPosition(i)).classId)) {
                list.performItemClick(null, i, 0);
            }
        }
        waitText(R.id.class_code_text, "群号：654321");
    }

    @Test
    public void leavingBothClassesShowsTheNoClassView() {
        openMain();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_myclass).performClick();
        waitForPage("ClassListFragment");
        final ListView classes = (ListView) find(R.id.myclass_list);
        // left is how many classes remain after each pass. Before row 0 is long-pressed, the list
        // must show left + 1 classes: 2 on the first pass, then 1.
        for (final int left : new int[]{1, 0}) {
            waitFor(() -> classes.getCount() == left + 1, (left + 1) + " classes");
            // The long-click listener is called directly for row 0, which opens the leave
            // confirmation.
            classes.getOnItemLongClickListener().onItemLongClick(classes, null, 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
            waitToast("退出班群成功！");
            // The toast is reset so the second pass waits for a fresh one instead of matching the
            // first.
            ShadowToast.reset();
        }
        waitFor(() -> findText(classes.getRootView(), "找老师要班群号") != null, "no-class view");
        // The class tab heard the change too and shows the same no-class view.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForPage("MainFragment");
        openTab(R.id.main_tab_classgroup, 2);
        // The class tab's own root view is searched for its no-class text.
        final View classPage = activity.findViewById(R.id.classgroup_swiperefresh).getRootView();
        waitFor(() -> findText(classPage, "加入班群") != null, "class tab no-class view");
    }

    @Test
    public void schoolIsPickedFromTheListAndCreatedWhenMissing() {
        openMain();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_setting).performClick();
        waitForPage("ProfileEditFragment");

        pickCity();
        final ListView schools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_school_list);
        // More than one row means at least a section header and a school have loaded.
        waitFor(() -> schools.getCount() > 1, "schools");
        // Row 0 is the first letter's section header; row 1 is a school of 东城区 (实验小学, 阳光小学).
        assertFalse(schools.getAdapter().isEnabled(0));
        assertEquals("实验小学", ((com.cyvorio.rc.base.bean.PinyinIndexModel) schools.getItemAtPosition(1)).getName());
        schools.performItemClick(null, 1, 0);
        waitText(R.id.profile_user_school, "实验小学");

        pickCity();
        // Second pass: "not found" opens a create dialog, whose name is filled in and confirmed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_school_not_found).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.dialog_choose_school_not_found_create)).setText("新建小学");
        create.findViewById(R.id.dialog_choose_school_not_found_confirm).performClick();
        waitText(R.id.profile_user_school, "新建小学");
        // After the school is set, the server holds a city id for pupil 10001.
        assertEquals("110101", server.cityId("10001"));
    }

    /** Opens the school row's city dialog and drills down 北京市 / 北京市 / 东城区. */
    void pickCity() {
        find(R.id.profile_user_school_layout).performClick();
        // The same list is refilled at each level, so one reference serves all three picks.
        final ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_city_list);
        for (String name : new String[]{"北京市", "北京市", "东城区"}) {
            // Each level must load before its rows are scanned.
            waitFor(() -> cities.getCount() > 0, "cities");
            int i = 0;
            // Scans until the name matches; 北京市 is picked twice because both of the first two
            // levels list it.
            while (!name.equals(((com.cyvorio.rc.base.bean.CityModel) cities.getItemAtPosition(i)).getName())) {
                i++;
            }
            cities.performItemClick(null, i, 0);
        }
        // The last pick replaces the city dialog with the school dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_school_list) != null, "school dialog");
    }

    @Test
    public void firstLaunchOkLoadsNoticesAndShowsThemInOrder() {
        // Both notices are queued on the server before login, so the reloaded config returns both.
        server.addNotice(14);
        server.addNotice(13);
        openMain();
        // The newcomer guide's OK reloads the config, whose notices show one after another: 13, then 14.
        PopupWindow guide = shadowOf(activity.getApplication()).getLatestPopupWindow();
        guide.getContentView().findViewById(R.id.ok_btn).performClick();
        waitForPage("ReceiveBlockDialog");
        settle(1000);
        find(R.id.dialog_receive_close).performClick();
        waitForPage("JoinBlockDialog");
        settle(1000);
        find(R.id.dialog_close_btn).performClick();
        waitForPage("MainFragment");
        // Each closed notice is confirmed once, so the count reaches 2.
        waitFor(() -> server.count("deleteTransferNotice") == 2, "notices confirmed");
    }

    @Test
    public void profileEditChangesGenderRefusesWrongPasswordAndLogsOut() {
        openMain();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_setting).performClick();
        waitForPage("ProfileEditFragment");
        find(R.id.profile_user_gender_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_list)).performItemClick(null, 0, 0);
        // Row 0 of the gender list sets 男生; the value the server stored for it is checked next.
        waitText(R.id.profile_user_gender, "男生");
        assertEquals("2", server.sex("10001"));

        find(R.id.profile_user_password_layout).performClick();
        waitForPage("ModifyPasswordFragment");
        ((EditText) find(R.id.modify_password_old_edt)).setText("000000");
        ((EditText) find(R.id.modify_password_new_edt)).setText("654321");
        find(R.id.modify_password_submit_btn).performClick();
        // ModifyPasswordFragment.onFail turns the server's error code into this hint. The page
        // stays open because only onSuccess calls finish.
        waitToast("原密码错误");
        assertEquals("ModifyPasswordFragment", page());
        // The new password travels in the postForm body, so its field name is absent from the
        // recorded queries.
        assertFalse(ServerState.queries(server).contains("\"newPassword\""));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForPage("ProfileEditFragment");

        find(R.id.profile_user_exit_layout).performClick();
        // Confirming the exit logs out and returns to the login page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        waitForPage("LoginFragment");
    }

    @Test
    public void feedbackIsSentAndThePageCloses() {
        openMain();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_feedback).performClick();
        waitForPage("FeedbackFragment");
        ((EditText) find(R.id.feedback_content_edt)).setText("题目太少");
        find(R.id.feedback_submit_btn).performClick();
        waitToast("感谢你的反馈");
        // The server stored exactly the text that was sent.
        assertEquals("题目太少", server.lastFeedback());
        // The feedback page closes itself after sending.
        waitForPage("MainFragment");
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() {
        openMain();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_setting).performClick();
        waitForPage("ProfileEditFragment");
        find(R.id.profile_user_icon_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_list)).performItemClick(null, 0, 0);
        // Row 0 of the picture menu starts the camera.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // RESULT_OK with no data is enough for the app to move on to cropping.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 150x150 bitmap under "data".
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        waitToast("头像上传成功");
        // Exactly one modifyInfo request carries the upload.
        assertEquals(1, server.count("modifyInfo"));
    }

    @Test
    public void clearingTheCacheEmptiesTheDownloads() throws Exception {
        openMain();
        // A file is placed in the cartoon directory after login, so clearing has something to
        // remove.
        java.io.File old = new java.io.File(com.cyvorio.rc.base.utils.StorageDirs.getCartoonDir(), "old.jpg");
        old.createNewFile();
        openTab(R.id.main_tab_profile, 3);
        activity.findViewById(R.id.profile_setting).performClick();
        waitForPage("ProfileEditFragment");
        find(R.id.profile_user_clear_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        waitToast("清理缓存成功");
        // Clearing the cache deleted the file from the cartoon directory.
        assertFalse(old.exists());
    }
}
