/*
 * Maintains a progress value, current out of max, that is first fetched from the server and then
 * raised locally by step every intervalMinutes. Each change is published through a
 * ProgressDispatcher. The work runs on a dedicated HandlerThread via SyncHandler with two message
 * codes: 1 for a fetch and 2 for a timed increase. Each handled message schedules at most one
 * follow-up, so a single chain runs at a time. configure and start restart the chain from a fetch.
 * Listeners called from the chain run on the background thread, while setCurrent notifies on its
 * caller's thread.
 */
package com.cyvorio.rc.modules.blockade.energy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.BaseApp;
import com.cyvorio.rc.base.bean.ManualValueInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.NetworkUtils;

public class LocalSyncManager implements SyncManager {

    private ProgressDispatcher progressDispatcher = new ProgressDispatcher();
    private Handler handler = null;
    private int current = 0;
    private int max = 100;
    private int step = 1;

    /**
     * Minutes between local increases; converted to milliseconds when scheduling, so 5 gives
     * 300000.
     */
    private int intervalMinutes = 5;

    public LocalSyncManager() {
        // Started here, and nothing in this class quits it; its looper runs every sync message.
        HandlerThread thread = new HandlerThread("syncManualThread");
        thread.start();
        handler = new SyncHandler(this, thread.getLooper());
    }

    @Override
    public void configure(int step, int delay) {
        // delay is taken as minutes, so configure(2, 5) adds 2 every 5 minutes once a fetch
        // succeeds.
        intervalMinutes = delay;
        this.step = step;

        // Restarting applies the new interval at once instead of waiting for an increase that is
        // already scheduled.
        this.start();
    }

    @Override
    public void setCurrent(int cur) {
        // Overrides the value locally; the next periodic increase continues from it until a later
        // fetch replaces it.
        current = cur;
        getProgressDispatcher().notifyProgressChanged(current, max);
    }
    
    @Override
    public void start() {
        // Clears any pending fetch or increase first; a fetch running at the time schedules its
        // next step after this, so the new fetch clears that too.
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public int getCurrent() {
        return current;
    }

    @Override
    public int getMax() {
        return max;
    }


    @Override
    public ProgressDispatcher getProgressDispatcher() {
        return progressDispatcher;
    }

    // 1: fetch the value from the server (retried after 30s on failure), 2: periodic local increase
    void handleSyncMessage(Message msg) {
        switch(msg.what) {
            case 1:
                // Drops what a fetch that was running when start() was called has scheduled since,
                // so restarting never runs two cycles side by side.
                handler.removeMessages(2);
                handler.removeMessages(1);
                // With no network nothing is rescheduled, so the chain stays idle until start() or
                // configure() runs again.
                if (NetworkUtils.isNetworkAvailable(BaseApp.getAppContext())) {
                    String url = ApiUrls.getUpdateManualUrl();
                    // The request runs on the sync thread, so a blocking call does not hold up
                    // whoever called start().
                    HttpProvider c = new HttpProvider();
                    ManualValueInfo info = (ManualValueInfo) c.get(url,
                            new ManualValueInfo(), -1L);
                    if (info.isValid()) {
                        current = info.manualValue;
                        max = info.maxManualValue;
                        getProgressDispatcher().notifyProgressChanged(current, max);

                        Message amsg = handler.obtainMessage(2);
                        // A successful fetch switches the chain over to periodic increases.
                        handler.sendMessageDelayed(amsg, intervalMinutes * 60 * 1000);
                    } else {
                        Message amsg = handler.obtainMessage(1);
                        // An invalid response retries the fetch after 30 seconds.
                        handler.sendMessageDelayed(amsg, 30000);
                    }
                }
                break;

            case 2:
                // Clamped to max: with current 98, max 100 and step 5, the sum 103 becomes 100. At
                // or above max the value is left as it is, but listeners are still notified and
                // the timer keeps running.
                if (current < max) {
                    current += step;
                    if (current > max) {
                        current = max;
                    }
                }
                getProgressDispatcher().notifyProgressChanged(current, max);

                Message amsg = handler.obtainMessage(2);
                handler.sendMessageDelayed(amsg, intervalMinutes * 60 * 1000);
                break;
        }
    }

}
