/*
 * Runnable that puts the text given at construction into the promoteTipsText view of PromoteDialog
 * when it runs.
 */
package com.cyvorio.rc.modules.classpk.dialog;

class SetDescriptionTextTask implements Runnable {
    final PromoteDialog dialog;
    final String text;

    SetDescriptionTextTask(PromoteDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run() {
        dialog.promoteTipsText.setText(text);
    }
}
