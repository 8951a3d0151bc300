/*
 * Tapping the empty or error view of ClassPkListFragment reloads the list with loadDefaultData(1).
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {
    final ClassPkListFragment fragment;

    RefreshButtonListener(ClassPkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadDefaultData(1);
    }
}
