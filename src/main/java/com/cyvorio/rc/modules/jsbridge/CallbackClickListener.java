/*
 * Passes a view tap to the web page by calling the named JavaScript function on the bridge's host
 * fragment.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.view.View;

class CallbackClickListener implements View.OnClickListener {

      final String callbackName;
      final JsBridgeActions owner;

      CallbackClickListener(JsBridgeActions owner, String callbackName) {
        this.owner = owner;
        this.callbackName = callbackName;
      }

      @Override
      public void onClick(View v) {
        // The function gets no arguments.
        owner.host.callJsMethod(callbackName, new String[0]);
      }
    }
