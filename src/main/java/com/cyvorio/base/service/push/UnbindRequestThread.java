package com.cyvorio.base.service.push;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;

/**
 * Builds the unbind URL when the thread is created, while the session token is still set (logout
 * clears it right after).
 */
class UnbindRequestThread extends Thread {

    final BasePushService owner;

    private final String url;

    UnbindRequestThread(BasePushService owner) {
        this.owner = owner;
        this.url = owner.buildUnbindUrl(owner.appId, owner.userId);
    }

    @Override
    public void run() {
        super.run();

        HttpProvider httpEngine = new HttpProvider();
        ResponseData responseData = new ResponseData();
        httpEngine.get(url, responseData);
    }
}
