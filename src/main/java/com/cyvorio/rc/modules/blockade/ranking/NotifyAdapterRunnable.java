/*
 * Redraws the ranking list from its current adapter data; RefreshReceiver posts it to the UI
 * thread, where adapter change notifications belong.
 */
package com.cyvorio.rc.modules.blockade.ranking;

/**
 * 更新Adapter
 */
class NotifyAdapterRunnable implements Runnable {

    final RefreshReceiver refreshReceiver;

    NotifyAdapterRunnable(RefreshReceiver refreshReceiver) {

        this.refreshReceiver = refreshReceiver;
    }

    @Override
    public void run() {
        refreshReceiver.rankListFragment.adapter.notifyDataSetChanged();
    }
}
