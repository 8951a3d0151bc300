/*
 * Receives actions from the PK result page. Cancelling closes the fragment that owns the
 * PkResultCallback.
 */
package com.cyvorio.rc.modules.homework2;

import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.modules.blockade.ResultListener;

class PkResultListener implements ResultListener {
    final PkResultCallback owner;

    PkResultListener(PkResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onCancel() {
        owner.owner.finish();
    }

    @Override
    public void onSuccess(Object result) {
        // Any result that is not a PkResult throws ClassCastException here.
        onWrongResult((PkResult) result);
    }

    public void onWrongResult(PkResult result) {
    }
}
