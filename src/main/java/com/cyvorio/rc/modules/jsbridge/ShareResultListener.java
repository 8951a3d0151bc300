/*
 * Reports the outcome of a share to the page. Completion, error and cancel become "success",
 * "fail" and "cancel" on the named JavaScript callback.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.cyvorio.base.service.share.ShareListener;

import java.util.HashMap;

class ShareResultListener implements ShareListener {
      final JsBridgeActions owner;
      final String callbackName;

      ShareResultListener(JsBridgeActions owner, String callbackName) {
        this.owner = owner;
        this.callbackName = callbackName;
      }

      @Override
      public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // A null or empty callback name means the page gets no result. The same check guards all
        // three outcomes.
        if (!TextUtils.isEmpty(callbackName)) {
          owner.host.callJsMethod(callbackName, new String[]{"success"});
        }
      }

      @Override
      public void onError(Platform platform, int action, Throwable throwable) {
        if (!TextUtils.isEmpty(callbackName)) {
          owner.host.callJsMethod(callbackName, new String[]{"fail"});
        }
      }

      @Override
      public void onCancel(Platform platform, int action) {
        if (!TextUtils.isEmpty(callbackName)) {
          owner.host.callJsMethod(callbackName, new String[]{"cancel"});
        }
      }
    }
