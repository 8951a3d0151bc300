/*
 * Touch listener that stops the swipe layout from taking gestures while the user drags, and
 * schedules message 1 on the fragment's handler once the finger lifts.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class PkTouchListener implements View.OnTouchListener {

    final BlockadeFragment fragment;

    PkTouchListener(BlockadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.swipeLayout.setEnabled(true);
                // Any pending message 1 is removed first, so repeated lifts leave only one
                // message, due 3000 ms after the last lift. A move cancels it outright.
                fragment.handler.removeMessages(1);
                Message msg = fragment.handler.obtainMessage(1);
                fragment.handler.sendMessageDelayed(msg, 3000);
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.swipeLayout.setEnabled(false);
                fragment.handler.removeMessages(1);
                break;

        }
        // Returning false leaves the event unconsumed, so the touched view still handles its own
        // scrolling and clicks.
        return false;
    }
}
