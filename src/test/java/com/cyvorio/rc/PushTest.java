/*
 * Checks push after login. The server's binding for user 10001 goes from "," to a pair of ids, and
 * back to "," after logout. A PushConstants.ACTION_MESSAGE broadcast with a JSON message_string
 * makes the app post one notification. That notification's saved content intent is fed back into
 * MainActivity, while it runs or on a fresh start, and must open the page the message names.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.cyvorio.rc.modules.dialog.SessionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

/**
 * Push (base.service.push) on the push stand-in: the main page starts push, the bind reported back
 * registers the device with the server (addDevice), and logging out unbinds it (logOut); a pushed
 * message shows a notification whose tap opens its page.
 */
public class PushTest extends StartHarness {

    @Test
    public void deviceIsBoundAfterLoginAndUnboundOnLogout() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // "," is the binding with both parts empty; the bind is reported back asynchronously after
        // MainFragment shows, so it is polled.
        waitFor(() -> !",".equals(server.pushBinding("10001")), "device bound");
        String[] pair = server.pushBinding("10001").split(",");
        // Both ids must be longer than one character, so neither half of the pair is empty.
        assertTrue(pair[0].length() > 1 && pair[1].length() > 1);
        SessionUtils.logout();
        waitFor(() -> ",".equals(server.pushBinding("10001")), "device unbound");
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensItsPage() throws Exception {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        String url = "http://127.0.0.1:" + server.getPort() + "/page/Activity.aspx";
        // setPackage limits the broadcast to this app. A msgType 2 message carries its page URL in
        // extraThree, here on the local server's port so the web page can load.
        activity.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(activity.getPackageName())
                .putExtra("message_string", "{\"msgType\":2,\"title\":\"活动\",\"content\":\"新活动\","
                        + "\"extraTwo\":\"活动\",\"extraThree\":\"" + url + "\"}"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1, "notification");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新活动", notification.extras.getString(Notification.EXTRA_TEXT));
        // onNewIntent is protected, so it is called by reflection with the intent saved in the
        // notification's PendingIntent, as a tap on a running app would deliver it.
        Method onNewIntent = MainActivity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(activity, shadowOf(notification.contentIntent).getSavedIntent());
        waitForPage("ProfileWebFragment");
    }

    @Test
    public void homeworkPushTappedWhileTheAppIsClosedOpensTheHomework() {
        login(PHONE, PASSWORD);
        waitForPage("MainFragment");
        // A msgType 1 message names homework 2 through homeWorkId.
        activity.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(activity.getPackageName())
                .putExtra("message_string", "{\"msgType\":1,\"title\":\"作业\",\"content\":\"新作业\",\"homeWorkId\":\"2\"}"));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 1, "notification");
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The first activity is finished and a new one is built from the tap intent alone. The
        // homework page must then be reached from that intent, without any earlier in-app state.
        activity.finish();
        activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitForPage("HomeworkFragment");
    }
}
