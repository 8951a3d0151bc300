/*
 * Handles taps on section cells in EraListFragment's grids. It logs two analytics events and then
 * opens MissionListFragment with the arguments "sectionItem", "gameEra" and "gradeInfo", the keys
 * MissionListFragment.onCreateView reads.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.MissionItem;
import com.cyvorio.rc.modules.blockade.a.SectionAdapter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

import java.util.HashMap;

class MissionClickListener implements AdapterView.OnItemClickListener {

    final EraListFragment fragment;

    MissionClickListener(final EraListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps from any grid not backed by a SectionAdapter are ignored.
        if (parent == null || parent.getAdapter() == null || !(parent.getAdapter() instanceof SectionAdapter)) {
            return;
        }

        // The cast requires SectionAdapter's items to be MissionItem instances.
        MissionItem mission = (MissionItem) ((SectionAdapter) parent.getAdapter()).getItem(position);

        HashMap<String, String> params = new HashMap<>();
        // Here the era is the key and the grade name the value, the reverse of the maps in
        // MissionActionHandler.
        params.put(fragment.gameEra, fragment.grade.gradeName);
        AnalyticsHelper.trackEventWithParams("b_pk_grade_mission", params);

        HashMap<String, String> params1 = new HashMap<>();
        // A section "A" in grade "G" is logged as "A(G)".
        params1.put(fragment.gameEra, mission.sectionName + "(" + fragment.grade.gradeName + ")");
        AnalyticsHelper.trackEventWithParams("b_pk_mission1", params1);

        Bundle args = new Bundle();
        args.putSerializable("sectionItem", mission);
        args.putString("gameEra", fragment.gameEra);
        args.putSerializable("gradeInfo", fragment.grade);
        MissionListFragment missionFragment = (MissionListFragment) Fragment.instantiate(fragment.getActivity(),
                MissionListFragment.class.getName(), args);
        fragment.navigateTo(missionFragment);
    }
}
