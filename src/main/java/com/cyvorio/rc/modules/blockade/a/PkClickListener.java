/*
 * Passes a PK-button click on a done mission row to the MissionAdapter listener with the captured
 * section. MissionAdapter attaches it only while a listener is set.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.view.View;

import com.cyvorio.rc.base.bean.SectionInfo;

class PkClickListener implements View.OnClickListener {
    final MissionAdapter adapter;
    final SectionInfo mission;

    PkClickListener(MissionAdapter adapter, SectionInfo mission) {
        this.adapter = adapter;
        this.mission = mission;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onPkClick(mission);
    }
}
