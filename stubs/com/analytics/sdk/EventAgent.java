package com.analytics.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's EventAgent: events are accepted and dropped, nothing is sent.
 */
public class EventAgent {

    public static void onEvent(Context context, String event) {
    }

    public static void onEventWithMap(Context context, String event, Map map) {
    }
}
