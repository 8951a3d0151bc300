/*
 * Click handler that SearchOppositeDialog binds to its button when no opponent was found; each
 * click logs an analytics event and restarts the search.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class ChangeOpponentClickListener implements View.OnClickListener {
    final SearchOppositeDialog dialog;

    ChangeOpponentClickListener(SearchOppositeDialog searchOppositeDialog) {
        this.dialog = searchOppositeDialog;
    }

    public void onClick(View paramView)
    {
      AnalyticsHelper.trackEvent("b_class_fight_launch_change");
      // Action 1 is REQUEST_SEARCH_OPPONENT in SearchOppositeDialog; that branch of onProcess does
      // not read the score 0 or the empty argument array.
      this.dialog.loadData(1, 0, new Object[0]);
    }
}
