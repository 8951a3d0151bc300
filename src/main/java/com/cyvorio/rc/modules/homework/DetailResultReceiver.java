/*
 * Reloads the report when another screen broadcasts a homework change, unless the broadcast's
 * reason is "fail"; a missing reason also counts as success. It refreshes the owner's result (load
 * index 2, LOAD_INDEX_RESULT) and, when that tab exists, the exercise list.
 */
package com.cyvorio.rc.modules.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvorio.rc.modules.dialog.ActionBroadcaster;

class DetailResultReceiver
        extends BroadcastReceiver {
    HomeworkDetailFragment owner;
    DetailResultReceiver(HomeworkDetailFragment l) {
        owner = l;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ActionBroadcaster.ACTION_HOMEWORK_CHANGE.equals(action)) {
            String result = intent.getStringExtra("reason");
            if (!"fail".equals(result)) {
                owner.loadData(2, 2);
                if(owner.exerciseListFragment!=null){
                    owner.exerciseListFragment.loadDefaultData(2, new Object[0]);
                }
            }
        }
    }
}
