/*
 * Result listener for PkResultFragment: onSuccess casts to PkResult and passes it to an empty
 * onResultReceived, so it has no effect, while onCancel finishes the host ThroughOrPkFragment.
 */
package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.base.bean.PkResult;

class NextRoundCallback implements ResultListener {

    final ThroughOrPkResultCallback parentCallback;

    NextRoundCallback(ThroughOrPkResultCallback father) {
        parentCallback = father;
    }

    @Override
    public void onSuccess(Object o) {
        onResultReceived((PkResult) o);
    }

    @Override
    public void onCancel() {
        parentCallback.fragment.finish();
    }

    public void onResultReceived(PkResult result) {
    }
}
