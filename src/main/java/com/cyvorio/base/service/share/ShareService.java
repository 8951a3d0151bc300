/*
 * Sends a ShareContent to one of four ShareSDK platforms picked by name. Each public share method
 * fixes the platform name and goes through the one private share method. init hands the context to
 * ShareSDK.initSDK. Success, failure and cancel come back through the given listener, not as a
 * return value.
 */
package com.cyvorio.base.service.share;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享服务，通过 ShareSDK 分享到 QQ、QQ空间、微信、朋友圈；结果交给调用者的 ShareListener。
 */
public class ShareService {

    public void init(Context context) {
        ShareSDK.initSDK(context);
    }

    public void shareToQq(Activity activity, ShareContent content, ShareListener listener) {
        share(activity, "QQ", content, listener);
    }

    public void shareToQzone(Activity activity, ShareContent content, ShareListener listener) {
        share(activity, "QZone", content, listener);
    }

    public void shareToWx(Activity activity, ShareContent content, ShareListener listener) {
        share(activity, "Wechat", content, listener);
    }

    public void shareToWxCircle(Activity activity, ShareContent content, ShareListener listener) {
        share(activity, "WechatMoments", content, listener);
    }

    /**
     * Fields left null in the content are passed on as null. The listener is attached before share
     * is called, so the platform already holds it when the share starts.
     */
    private void share(Activity activity, String platformName, ShareContent content, ShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(content.title);
        params.setTitleUrl(content.titleUrl);
        params.setText(content.text);
        params.setUrl(content.url);
        params.setImageUrl(content.imageUrl);
        params.setSite(content.site);
        params.setSiteUrl(content.siteUrl);
        // platformName is always one of the four fixed strings passed by the public methods.
        Platform platform = ShareSDK.getPlatform(activity, platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
