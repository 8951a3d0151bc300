/*
 * Handles a tap on the timer panel by setting the exit-hint counter to 3, which stops the hint on
 * later entries, then opening the fragment's quit prompt.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

import com.solsabex.framework.utils.PreferenceHelper;

class ExitHintClickListener implements View.OnClickListener {
    final PkSceneFragment owner;

    ExitHintClickListener(PkSceneFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.putInt("showExitHintCnt", 3);
        owner.onBackPressed();
    }
}
