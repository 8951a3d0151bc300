/*
 * Reports analytics events through EventAgent with the application context. trackAppStart sends
 * the start event at most once per process, tagged with the current user's school and sex.
 */
package com.cyvorio.rc.modules.dialog;

import com.analytics.sdk.EventAgent;
import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.rc.base.model.UserItem;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    private static boolean initialized = false;

    public static void trackAppStart() {
        if (!initialized) {
            HashMap map = new HashMap();
            UserItem user = SessionUtils.getCurrentUser();
            map.put("SCHOOL", user.school);
            // "1".equals is null-safe, so a null sex maps to 男 like any value other than "1".
            map.put("SEX", "1".equals(user.sex) ? "女" : "男");
            trackEventWithParams("EVENT_APP_START", map);
        }
        // Set on every call, so later calls skip the start event.
        initialized = true;
    }

    public static void trackEventWithParams(String event, Map param) {
        EventAgent.onEventWithMap(BaseApp.getAppContext(), event, param);
    }


    public static void trackEvent(String event) {
        EventAgent.onEvent(BaseApp.getAppContext(), event);
    }
}
