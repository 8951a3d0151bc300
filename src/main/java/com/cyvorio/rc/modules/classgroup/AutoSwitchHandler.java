/*
 * Advances a BlockadeFragment's pager one page each time message 1 arrives, then queues the next
 * message 1 on the owner's handler three seconds later. Switching goes on until the activity is
 * null or finishing, or until an exception interrupts a run.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solsabex.framework.log.Logger;

class AutoSwitchHandler extends Handler {
    final BlockadeFragment owner;
    AutoSwitchHandler(BlockadeFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // Returning here skips the repost, so this run queues no next message and the
                    // cycle ends.
                    if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
                        return;
                    }
                    // 切到下一页，3秒后再次切换
                    int position = owner.focusPager.getCurrentItem() + 1;
                    owner.focusPager.setCurrentItem(position, true);

                    // Removing pending message 1 before posting leaves at most one queued tick on
                    // the owner's handler, so repeated calls do not stack into faster switching.
                    owner.handler.removeMessages(1);
                    owner.handler.sendEmptyMessageDelayed(1, 3000);
                } catch (Exception e) {
                    Logger.error("", e);
                }

                break;
        }
    }
}
