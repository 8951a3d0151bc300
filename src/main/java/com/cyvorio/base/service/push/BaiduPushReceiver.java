package com.cyvorio.base.service.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.BaseApp;

import java.util.List;

/**
 * 用于接收透传消息的函数应用继承此类
 */
public class BaiduPushReceiver extends PushMessageReceiver{

    public static final String TAG = BaiduPushReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果回调，将user id和channel id交给推送服务。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值
     * @param appId
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void a(Context context, int errorCode, String appId, String userId, String channelId,
                     String requestId) {
        final String message = "onBind errorCode=" + errorCode + " appid=" + appId + " userId=" + userId
                + " channelId=" + channelId + " requestId=" + requestId;
        Log.d(TAG, message);
        try {
            // Any failure here, including a missing push service or a failed cast, is swallowed,
            // so a bind error leaves no trace beyond the log line above.
            PushService pushService = (PushService) BaseApp.getAppContext().getSystemService("com.jens.base.push");
            // The receiver's userId and channelId go into bind's appId and userId parameters in
            // that order, so the bind URL is built from the pair the push server reported.
            pushService.bind(userId, channelId);
        } catch (Exception e) {
        }
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void a(Context context, String message, String customContentString) {
        final String messageString = "透传消息 message=\"" + message + "\" customContentString="
                + customContentString;

        Log.d(TAG, messageString);

        // Null or empty payloads are logged but never dispatched, so listeners only ever see
        // non-empty text.
        if (!TextUtils.isEmpty(message)) {
            handleMessage(message);
        }
    }

    /**
     * 接收通知点击的函数。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void a(Context context, String title, String description, String customContentString) {
        final String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
    }

    @Override
    public void b(Context context, String title, String description, String customContentString) {
    }

    /**
     * setTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void a(Context context, int errorCode, List sucessTags,
                     List failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * delTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void b(Context context, int errorCode, List sucessTags,
                     List failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags
                + " failTags=" + failTags + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * listTags() 的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求的id
     */
    @Override
    public void a(Context context, int errorCode, List tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
        Log.d(TAG, responseString);
    }

    /**
     * 解绑定的回调函数。
     * 
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param requestId
     *            请求的id
     */
    @Override
    public void a(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);
    }

    /**
     * onMessageReceived runs first, then the message goes to the push service's listeners. An
     * exception from either is logged and stops the rest of the dispatch.
     */
    private void handleMessage(String message) {
        try {
            onMessageReceived(message);

            if (BaseApp.getAppContext() != null) {
                PushService pushService = (PushService) BaseApp.getAppContext().getSystemService("com.jens.base.push");
                if (pushService != null) {
                    pushService.dispatchMessage(message);
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Subclasses can override this hook. It runs before the push service dispatch, and any
     * exception it throws skips that dispatch.
     */
    public void onMessageReceived(String message) {

    }
}
