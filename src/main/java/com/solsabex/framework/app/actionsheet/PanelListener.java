/*
 * Callback that is told when an ActionSheet is dismissed and receives the sheet that closed.
 */
package com.solsabex.framework.app.actionsheet;

public interface PanelListener {

    public void onDismiss(ActionSheet actionsheet);
}
