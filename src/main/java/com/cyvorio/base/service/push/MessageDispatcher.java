/*
 * Keeps listeners in insertion order and hands each message to every one of them in turn, on the
 * calling thread.
 */
package com.cyvorio.base.service.push;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDispatcher {
    /**
     * A listener added twice is called twice per message, and removeListener drops only its first
     * occurrence.
     */
    private List listeners = new ArrayList();

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(String message) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            MessageListener listener = (MessageListener) iterator.next();
            listener.onMessage(message);
        }
    }
}
