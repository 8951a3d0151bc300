/*
 * Forwards a start-button click on an in-progress mission row to the MissionAdapter listener with
 * the section captured when the row was bound.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.view.View;

import com.cyvorio.rc.base.bean.SectionInfo;

class StartClickListener implements View.OnClickListener {
    final  MissionAdapter adapter;
    final SectionInfo mission;

    StartClickListener(MissionAdapter adapter, SectionInfo mission) {
        this.adapter = adapter;
        this.mission = mission;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onStartClick(mission);
    }
}
