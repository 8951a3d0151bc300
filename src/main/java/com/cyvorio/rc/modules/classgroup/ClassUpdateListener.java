/*
 * When the action sheet is dismissed, asks the owning ClassGroupFragment to show its banner again.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;

class ClassUpdateListener  implements PanelListener {
    final ClassGroupFragment owner;
    ClassUpdateListener(ClassGroupFragment owner){
        this.owner=owner;
    }

    @Override
    public void onDismiss(ActionSheet sheet) {
        owner.showBanner();
    }
}
