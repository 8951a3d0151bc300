/*
 * Button handler on the join-class empty view; it delegates to the list fragment, which opens the
 * class-group page.
 */
package com.cyvorio.rc.modules.homework;

import android.view.View;

class JoinClassClickListener implements View.OnClickListener {
    final HomeworkListFragment owner;
    JoinClassClickListener(HomeworkListFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View view) {
        owner.openClassGroupPage();
    }
}
