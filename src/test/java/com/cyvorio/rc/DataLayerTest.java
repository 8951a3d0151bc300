/*
 * Exercises the data layer directly once the app has started: HTTP requests to the test server
 * parsed into ResponseData, error codes mapped to messages by ErrorManager, URLs built by ApiUrls,
 * and local broadcasts through BroadcastUtils and ActionBroadcaster. Tests call these APIs and
 * assert on return values, toasts or receiver counts. Broadcast and toast checks idle the main
 * looper first, because delivery is posted there.
 */
package com.cyvorio.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The data layer as the app wires it at start: a request to the server stand-in parsed as success or
 * error, error codes turned into the app's messages, the host setting ApiUrls builds on (env 4), and
 * in-app broadcasts.
 */
public class DataLayerTest extends StartHarness {

    @Test
    public void loginAnswerIsParsedAsSuccessOrErrorWithItsMessage() {
        // get fills the ResponseData passed in; error code "0" is the success case, and
        // isAvailable agrees with it.
        ResponseData ok = new HttpProvider().get(ApiUrls.getLoginUrl(PHONE, PASSWORD, false), new ResponseData());
        assertTrue(ok.isAvailable());
        assertEquals("0", ok.getErrorCode());

        // Only the password differs, so code 20001 comes from the server's password check.
        ResponseData bad = new HttpProvider().get(ApiUrls.getLoginUrl(PHONE, "wrong", false), new ResponseData());
        assertFalse(bad.isAvailable());
        assertEquals("20001", bad.getErrorCode());
        // App wired its message table at start, so the process gate let it run.
        assertEquals("用户名或者密码错误", ErrorManager.getInstance().getErrorHint(bad.getErrorCode(), bad.getErrorDescription()));
    }

    @Test
    public void noServerAnswerGivesEmptyCodeAndNetworkMessage() {
        // With the server stopped, no answer is parsed and the error code stays empty.
        server.stop();
        ResponseData data = new HttpProvider().get(ApiUrls.getLoginUrl(PHONE, PASSWORD, false), new ResponseData());
        assertFalse(data.isAvailable());
        assertEquals("", data.getErrorCode());
        // An empty code with no description maps to the network failure message.
        assertEquals("网络连接异常，请稍候再试!", ErrorManager.getInstance().getErrorHint(data.getErrorCode(), null));
    }

    @Test
    public void env4TakesTheHostSettingWithLoopbackFallback() {
        // Environment 4 builds on loopback with the running server's port and the versioned
        // student path.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/v/1_2_0/student/", ApiUrls.getStudentUrl());
        PreferenceHelper.putString2("debug_env_host", "");
        // An empty host setting makes the base URL fall back to loopback on port 8089.
        assertEquals("http://127.0.0.1:8089/", ApiUrls.getBaseUrl());
    }

    @Test
    public void sentActionReachesItsReceiverUntilUnregistered() {
        final List<String> got = new ArrayList<String>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getAction());
            }
        };
        // The filter names only the mission-change action.
        BroadcastUtils.registerReceiver(receiver, new IntentFilter(ActionBroadcaster.ACTION_MISSION_CHANGE));
        ActionBroadcaster.sendMissionChanged();
        // The wrong-count broadcast carries another action, so it must not reach this receiver.
        ActionBroadcaster.sendWrongCountChanged();
        // Delivery is posted to the main looper; idling it runs the receiver before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());

        BroadcastUtils.unregisterReceiver(receiver);
        ActionBroadcaster.sendMissionChanged();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one after unregistering, so the second mission change reached no one.
        assertEquals(1, got.size());
    }

    @Test
    public void losingTheNetworkShowsTheOfflineToast() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network means offline to whatever handles the connectivity broadcast sent
        // next.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
