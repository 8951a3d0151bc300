/*
 * Push service that supplies this app's bind and unbind URLs from ApiUrls and attaches a
 * PushMessageListener to the dispatcher as soon as it is constructed.
 */
package com.cyvorio.rc.modules.dialog;

import com.cyvorio.base.service.push.BasePushService;
import com.cyvorio.rc.base.utils.ApiUrls;

class PushServiceBridge extends BasePushService{

    final ServiceRegistry owner;

    PushServiceBridge(ServiceRegistry owner) {
        super();
        this.owner = owner;
        getDispatcher().addListener(new PushMessageListener());
    }

    @Override
    public String buildUnbindUrl(String cid, String accountId) {
        return ApiUrls.getLogOutUrl(cid, accountId);
    }

    @Override
    public String buildBindUrl(String cId, String accountId) {
        return ApiUrls.getAddDeviceUrl(cId, accountId);
    }
}
