/*
 * Callback that receives each message text passed to MessageDispatcher.dispatch.
 */
package com.cyvorio.base.service.push;

public interface MessageListener {
    void onMessage(String message);
}
