/*
 * Exercises services that run around login against the local server: update offers, startup config
 * and notices, city list and template downloads, restoring saved answers, and the web page's share
 * callback. Each test sets server or local state before login, so the startup requests see it. It
 * then waits on the resulting dialog, file, preference or JavaScript callback.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.utils.PreferenceHelper;
import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.services.restore.RestoreStore;
import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.profile.ProfileEditFragment;
import com.knwbox.rc.stuent.pk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends StartHarness {

    /**
     * dialogMessage is null while no dialog shows, so equals is false and polling goes on until
     * the message matches exactly.
     */
    private void waitForDialog(final String message) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return message.equals(dialogMessage());
            }
        }, "dialog " + message);
    }

    @Test
    public void offeredUpdateDownloadsTheApk() {
        // The latest version is set before login, so the version check during startup brings up
        // the update dialog.
        server.setLatestVersion("2", 1);
        login(PHONE, PASSWORD);
        waitForDialog("新版本");
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "下载安装");
        // The download is named after the version ("2") in external storage. It counts as finished
        // when the file length equals the length of the body the server sends.
        final File apk = new File(Environment.getExternalStorageDirectory(), "2.apk");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return apk.length() == "stand-in apk".length();
            }
        }, "apk download");
        // Gives the app time to start the install activity after the file is complete.
        settle(300);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // An offered update leaves the app open after the install starts.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndCancelCloses() {
        server.setLatestVersion("2", 2);
        login(PHONE, PASSWORD);
        waitForDialog("新版本");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The forced-update dialog cannot be dismissed, and cancelling it finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        clickText(dialog.getWindow().getDecorView(), "取消");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configSettingsApplyAndTeacherNoticeShows() throws Exception {
        PreferenceHelper.putBoolean("is_first_lanuch", false);
        // A type-4 notice (teacher transfer): the stand-in's addNotice makes types 11-14 only.
        java.lang.reflect.Field f = server.getClass().getDeclaredField("notices");
        // The server's notice list is reached by reflection and the raw JSON added as is. Its "to"
        // value 10001 addresses it to the seed pupil.
        f.setAccessible(true);
        ((List) f.get(server)).add(new JSONObject("{\"noticeID\":\"t1\",\"noticeType\":4,\"to\":\"10001\","
                + "\"className\":\"三年级一班\",\"userName\":\"张老师\",\"headPhoto\":\"\"}"));
        login(PHONE, PASSWORD);
        // String.valueOf turns a missing dialog's null message into "null", so startsWith can be
        // called while nothing shows.
        waitFor(() -> String.valueOf(dialogMessage()).startsWith("Hello! 你所在的三年级一班已经转移任课老师！"), "notice");
        // The retry limit and invite title come from the config the server sends during startup.
        assertEquals(3, App.retryLimit);
        assertEquals("邀请同学", com.cyvorio.rc.base.utils.PreferenceHelper.getString("inviteActivityTitle"));
        // The seed pupil has a card not yet seen: the profile tab shows the new-card dot.
        waitFor(() -> activity.findViewById(R.id.main_tab_profile_new).getVisibility() == android.view.View.VISIBLE, "new card dot");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道啦");
        // Tapping the dialog's button confirms the notice with exactly one deleteTransferNotice
        // request.
        waitFor(() -> server.count("deleteTransferNotice") == 1, "notice confirmed to the server");
    }

    @Test
    public void publishedCityListAndTemplateAreDownloadedAndUsed() throws Exception {
        // City list and template are published before login. Both downloads are judged done when
        // their version preferences read "8".
        server.publishCity("440000", "广东省", "");
        server.publishTemplate("<html>${Question}</html>");
        PreferenceHelper.putBoolean("is_first_lanuch", false);
        login(PHONE, PASSWORD);
        waitFor(() -> "8".equals(com.cyvorio.rc.base.utils.PreferenceHelper.getString("templateVersion"))
                && "8".equals(com.cyvorio.rc.base.utils.PreferenceHelper.getString("cityListVersion")), "downloads");
        // The stored template must be byte for byte what was published.
        assertEquals("<html>${Question}</html>", new String(FileUtils.readFile(StorageDirs.getTemplateDir()), "UTF-8"));
        waitForPage("MainFragment");
        activity.getCurrentFragment().navigateTo(RequestFragment.newFragment(activity, ProfileEditFragment.class, null));
        waitForPage("ProfileEditFragment");
        find(R.id.profile_user_school_layout).performClick();
        final ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_city_list);
        // The city dialog fills asynchronously; with one province published it holds 2 rows, the
        // published one at position 1.
        waitFor(() -> cities.getCount() == 2, "cities");
        assertEquals("广东省", ((CityModel) cities.getItemAtPosition(1)).getName());
    }

    @Test
    public void unfinishedAnswersAreRestoredAtStart() throws Exception {
        // A restore file is written into the restore directory before login. It holds one answer
        // ("2" for q1) of homework 1.
        FileOutputStream out = new FileOutputStream(new File(StorageDirs.getRestoreDir(), "h1.restore"));
        out.write("{\"transaction\":\"homework\",\"homeworkId\":\"1\",\"answerList\":[{\"questionId\":\"q1\",\"answer\":\"2\"}]}"
                .getBytes("UTF-8"));
        out.close();
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // The store is fetched through getSystemService under the app's own service name. Its
        // records load after start, so the lookup is polled.
        final RestoreStore store = (RestoreStore) activity.getSystemService("com.cyvorio.rc.service_questionRestore");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.findRecord("homework", "1") != null;
            }
        }, "restored record");
        assertEquals("2", store.findRecord("homework", "1").findAnswer("q1").answer);
    }

    @Test
    public void shareOutcomeIsCalledBackToThePage() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        activity.findViewById(R.id.main_tab_profile).performClick();
        waitFor(() -> activity.findViewById(R.id.profile_invite) != null
                && activity.findViewById(R.id.profile_invite).isShown(), "profile tab");
        activity.findViewById(R.id.profile_invite).performClick();
        waitForPage("ProfileWebFragment");
        // The share request uses the page's hybird scheme with URL-encoded JSON data, and names
        // onShared as the callback.
        final WebView web = (WebView) ((ProfileWebFragment) activity.getCurrentFragment()).getWebView();
        final String share = "hybird://method/doShare?platform=WX&jsCallBack=onShared&data="
                + android.net.Uri.encode("{\"title\":\"邀请同学\",\"url\":\"http://127.0.0.1/i\"}");
        // No WeChat on the device: the share fails; with WeChat installed it succeeds.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, share));
        // The outcome is reported by loading javascript:onShared with 'fail' or 'success' as its
        // argument.
        waitFor(() -> "javascript:onShared('fail')".equals(shadowOf(web).getLastLoadedUrl()), "fail callback");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes the same request report success.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, share);
        waitFor(() -> "javascript:onShared('success')".equals(shadowOf(web).getLastLoadedUrl()), "success callback");
    }
}
