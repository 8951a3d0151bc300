package com.cyvorio.base.service.push;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;

/**
 * Reads owner.appId and owner.userId when the thread runs, not when it is created, so a bind made
 * in between changes which pair is unbound.
 */
class UnbindRequestThread extends Thread {

    final BasePushService owner;

    UnbindRequestThread(BasePushService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        super.run();

        String url = owner.buildUnbindUrl(owner.appId, owner.userId);

        HttpProvider httpEngine = new HttpProvider();
        ResponseData responseData = new ResponseData();
        httpEngine.get(url, responseData);
    }
}
