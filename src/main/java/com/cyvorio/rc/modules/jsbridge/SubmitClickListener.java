package com.cyvorio.rc.modules.jsbridge;

import android.view.View;

import com.solsabex.framework.app.widget.BaseClickListener;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

class SubmitClickListener extends BaseClickListener {
      final JsBridgeActions owner;
      final HomeworkFragment submitDialog;
      final String callbackName;

      SubmitClickListener(JsBridgeActions owner, HomeworkFragment submitDialog, 
              String callbackName) {
        this.owner = owner;
        this.submitDialog = submitDialog;
        this.callbackName = callbackName;
      }

      @Override
      public void onViewClick(View v) {
        super.onViewClick(v);
        if (submitDialog.isFinished()) {
          owner.host.callJsMethod(callbackName, new String[]{submitDialog.isFinished() ? "submit" : "cancel"});
        }
      }
    }
