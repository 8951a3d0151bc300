/*
 * Keeps the shared state behind a push service whose URLs come from a subclass. bind stores appId
 * and userId, then starts a BindRequestThread that requests the subclass's bind URL.
 * checkAndUnbind starts an UnbindRequestThread only once a bind has stored both values. Every
 * message passed to dispatchMessage goes to the one MessageDispatcher held here, so listeners
 * added through getDispatcher receive it.
 */
package com.cyvorio.base.service.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;

public abstract class BasePushService implements PushService {

    private MessageDispatcher listeners = new MessageDispatcher();

    /**
     * Package-visible so that UnbindRequestThread can read appId and userId when it builds the
     * unbind URL; only bind assigns them.
     */
    String appId;

    String userId;

    @Override
    public void setTags(final Context context, final String tag) {
        // Any Throwable from the push library is swallowed, so a failed start leaves the app
        // running without push.
        try {
            PushManager.startWork(context, 0, tag);
        } catch (Throwable tr) {
        }
    }

    @Override
    public void bind(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
        new BindRequestThread(this, appId, userId).start();
    }

    @Override
    public void checkAndUnbind() {
        // Empty or null values mean no bind has happened, so there is nothing to unregister.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId)) {
            new UnbindRequestThread(this).start();
        }
    }

    @Override
    public void stopPush(Context context) {
        PushManager.a(context);
    }

    @Override
    public void dispatchMessage(String message) {
        getDispatcher().dispatch(message);
    }

    /**
     * 得到消息分发器
     */
    public MessageDispatcher getDispatcher() {
        return listeners;
    }

    public abstract String buildBindUrl(String appId, String userId);

    public abstract String buildUnbindUrl(String appId, String userId);
}
