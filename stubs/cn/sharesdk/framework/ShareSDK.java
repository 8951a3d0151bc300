package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry class: initSDK and getPlatform by name (QQ, QZone, Wechat,
 * WechatMoments); each platform shares through its client app's package.
 */
public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Platform getPlatform(Context context, String name) {
        if (appContext == null) {
            initSDK(context);
        }
        String client = name.startsWith("Wechat") ? "com.tencent.mm" : "com.tencent.mobileqq";
        return new Platform(appContext, name, client);
    }
}
