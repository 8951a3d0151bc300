/*
 * Opens ClassDetailFragment's exit confirmation when the exit item is tapped; the fragment creates
 * that dialog once and reuses it.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ClassDetailFragment fragment;

    ExitClickListener(ClassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showExitDialog();
    }
}
