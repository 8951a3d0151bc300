package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu push SDK's PushConstants: the broadcast actions and extras its
 * PushMessageReceiver reads (a receiver in the manifest takes these two actions).
 */
public class PushConstants {

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    static final String METHOD_BIND = "method_bind";

    static final String METHOD_UNBIND = "method_unbind";

    static Intent callback(Context context, String method) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", method);
        intent.putExtra("error_msg", 0);
        intent.putExtra("request_id", Long.toString(System.currentTimeMillis()));
        return intent;
    }
}
