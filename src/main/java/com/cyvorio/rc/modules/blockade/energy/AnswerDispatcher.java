/*
 * Broadcasts answer changes to registered AnswerListener objects. addListener ignores a listener
 * that is already present, as judged by equals. notifyAnswerChanged calls each listener in
 * registration order and skips null entries.
 */
package com.cyvorio.rc.modules.blockade.energy;

import java.util.ArrayList;
import java.util.List;

public class AnswerDispatcher {

    private List listeners = new ArrayList();

    public void addListener(AnswerListener l) {
        if (! listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(AnswerListener l) {
        listeners.remove(l);
    }

    public void notifyAnswerChanged(int qindex, int index, String value) {
        for (int i = 0; i < listeners.size(); i++) {
            AnswerListener l = (AnswerListener) listeners.get(i);
            if (l != null) {
                l.onAnswerChanged(qindex, index, value);
            }
        }
    }

}
