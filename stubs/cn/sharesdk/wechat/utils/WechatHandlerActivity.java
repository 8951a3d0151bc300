package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity, the activity WeChat starts. It reads the request
 * from the intent as the WeChat SDK puts it ("_wxapi_command_type" 3 = get message, 4 = show message
 * with "_wxappextendobject_extInfo"), hands it to the matching callback and finishes.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXMediaMessage msg = new WXMediaMessage();
        int type = getIntent().getIntExtra("_wxapi_command_type", 0);
        if (type == 3) {
            onGetMessageFromWXReq(msg);
        } else if (type == 4) {
            String extInfo = getIntent().getStringExtra("_wxappextendobject_extInfo");
            if (extInfo != null) {
                WXAppExtendObject obj = new WXAppExtendObject();
                obj.extInfo = extInfo;
                msg.mediaObject = obj;
            }
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
