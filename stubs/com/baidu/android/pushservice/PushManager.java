package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Baidu push SDK's PushManager, which no registry serves. Nothing remote: startWork
 * answers at once with a successful bind, broadcast to this app's PushMessageReceiver the way the
 * SDK does, with a user id and channel id made from the api key and the package; a(Context)
 * (stopWork) answers with an unbind. A pass-through message reaches the receiver as the SDK sends
 * it: action PushConstants.ACTION_MESSAGE with extra "message_string" (and "custom_content").
 */
public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = PushConstants.callback(context, PushConstants.METHOD_BIND);
        intent.putExtra("appid", apiKey);
        intent.putExtra("user_id", "u" + Integer.toHexString((apiKey + context.getPackageName()).hashCode()));
        intent.putExtra("channel_id", "c" + Integer.toHexString(context.getPackageName().hashCode()));
        context.sendBroadcast(intent);
    }

    public static void a(Context context) {
        context.sendBroadcast(PushConstants.callback(context, PushConstants.METHOD_UNBIND));
    }
}
