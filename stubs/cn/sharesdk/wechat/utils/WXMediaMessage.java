package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage as ShareSDK hands it on: only mediaObject.
 */
public class WXMediaMessage {

    public Object mediaObject;
}
