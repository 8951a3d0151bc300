/*
 * Listens for the homework panel to close and tells the page whether the homework was finished.
 * The open and slide events are ignored.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

class SubmitClickListener implements SlidingPaneListener {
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
      public void onPanelClosed(View v) {
        // When the panel closes, it sends "submit" if isFinished() is true, and "cancel"
        // otherwise. The callback name is not checked for empty.
        owner.host.callJsMethod(callbackName, new String[]{submitDialog.isFinished() ? "submit" : "cancel"});
      }

      @Override
      public void onPanelOpened(View v) {
      }

      @Override
      public void onPanelSlide(View v, float slideOffset) {
      }
    }
