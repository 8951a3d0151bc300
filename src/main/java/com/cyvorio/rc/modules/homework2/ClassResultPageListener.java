/*
 * Handles the wrong-result page's buttons. Clearing reloads request type 1 for the returned
 * homework id, and OK closes the fragment.
 */
package com.cyvorio.rc.modules.homework2;

import com.cyvorio.rc.modules.mistake.WrongResultCallback;

class ClassResultPageListener implements WrongResultCallback {
    final ClassResultCallback owner;

    ClassResultPageListener(ClassResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onClearClick(String homeworkId) {
        owner.owner.homeworkId = homeworkId;
        owner.owner.loadData(1);
    }

    @Override
    public void onOkClick() {
        owner.owner.finish();
    }
}
