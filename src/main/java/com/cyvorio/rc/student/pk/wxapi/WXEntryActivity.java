/*
 * Handles requests passed to the ShareSDK WeChat handler activity. A message sent from WeChat
 * relaunches this app through the package's own launch intent. A request to show a message toasts
 * the extInfo of an app-extension payload, and any other payload is ignored.
 */
package com.cyvorio.rc.student.pk.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		// 直接打开app
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
				getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
