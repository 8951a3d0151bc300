/*
 * Click handler bound to SearchOppositeDialog's button while an opponent card is shown; each click
 * logs an analytics event and sends the attack request.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class StartFightClickListener implements View.OnClickListener {
    final SearchOppositeDialog dialog;

    StartFightClickListener(SearchOppositeDialog searchOppositeDialog) {
        this.dialog = searchOppositeDialog;
        
    }
    public void onClick(View paramView)
    {
      AnalyticsHelper.trackEvent("b_class_fight_launch_start");
      // Action 2 is REQUEST_ATTACK_OPPONENT, whose onProcess branch reads opponentList, matchData
      // and classInfo rather than these arguments.
      this.dialog.loadData(2, 0, new Object[0]);
    }
}
