package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat SDK's WXAppExtendObject: only extInfo.
 */
public class WXAppExtendObject {

    public String extInfo;
}
