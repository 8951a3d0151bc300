/*
 * Click handler for MatchCoverFragment's start area: a click on rl_match_cover_start calls
 * sendTimerMessage(true) on the fragment, and a click on any other view does nothing.
 */
package com.cyvorio.rc.modules.homework;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class StartMatchClickListener
    implements View.OnClickListener
{

    final MatchCoverFragment fragment;

    StartMatchClickListener(MatchCoverFragment matchcoverfragment)
    {
        fragment = matchcoverfragment;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            return;

        case R.id.rl_match_cover_start:
        	fragment.sendTimerMessage(true);
            return;
        }
    }
}
