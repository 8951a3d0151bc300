/*
 * Contract for the push service that is looked up by name: bind, unbind, stop, tag and message
 * dispatch.
 */
package com.cyvorio.base.service.push;

import android.content.Context;

public interface PushService {

    void bind(String appId, String userId);

    void checkAndUnbind();

    void stopPush(Context context);

    void setTags(Context context, String tag);

    void dispatchMessage(String message);
}
