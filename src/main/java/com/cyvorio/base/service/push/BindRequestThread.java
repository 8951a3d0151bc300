/*
 * Sends the bind request off the calling thread. run asks the owning BasePushService for the bind
 * URL and issues an HTTP GET through HttpProvider, and the filled ResponseData is never read.
 */
package com.cyvorio.base.service.push;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;

class BindRequestThread extends Thread {

    final BasePushService owner;

    private final String appId;
    private final String userId;

    BindRequestThread(BasePushService owner, String appId, String userId) {
        this.owner = owner;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void run() {
        super.run();
        // The URL is built when the thread runs, not when it is created.
        String url = owner.buildBindUrl(appId, userId);

        HttpProvider httpEngine = new HttpProvider();
        ResponseData responseData = new ResponseData();
        httpEngine.get(url, responseData);
    }
}
