package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Baidu push SDK's PushMessageReceiver (obfuscated callbacks a/b): onReceive turns
 * the SDK's broadcasts into the bind, unbind and pass-through message callbacks. Tags and
 * notifications are never sent here.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
            a(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content"));
        } else if (PushConstants.ACTION_RECEIVE.equals(intent.getAction())) {
            int errorCode = intent.getIntExtra("error_msg", 0);
            String requestId = intent.getStringExtra("request_id");
            if (PushConstants.METHOD_BIND.equals(intent.getStringExtra("method"))) {
                a(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            } else if (PushConstants.METHOD_UNBIND.equals(intent.getStringExtra("method"))) {
                a(context, errorCode, requestId);
            }
        }
    }

    /** onBind */
    public abstract void a(Context context, int errorCode, String appId, String userId, String channelId,
                           String requestId);

    /** onMessage */
    public abstract void a(Context context, String message, String customContentString);

    /** onNotificationClicked */
    public abstract void a(Context context, String title, String description, String customContentString);

    /** onNotificationArrived */
    public abstract void b(Context context, String title, String description, String customContentString);

    /** onSetTags */
    public abstract void a(Context context, int errorCode, List sucessTags, List failTags, String requestId);

    /** onDelTags */
    public abstract void b(Context context, int errorCode, List sucessTags, List failTags, String requestId);

    /** onListTags */
    public abstract void a(Context context, int errorCode, List tags, String requestId);

    /** onUnbind */
    public abstract void a(Context context, int errorCode, String requestId);
}
