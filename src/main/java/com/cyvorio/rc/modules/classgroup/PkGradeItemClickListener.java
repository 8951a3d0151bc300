/*
 * Opens the era-selection screen for a tapped grade row and logs the tap. The tapped row is mapped
 * to its SectionProgress item. The grade name is sent as an analytics parameter. The whole item is
 * then passed to EraSelectFragment as the serializable "grade" argument, and the owning fragment
 * navigates to it.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.SectionProgress;
import com.cyvorio.rc.modules.blockade.EraSelectFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

import java.util.HashMap;

class PkGradeItemClickListener implements AdapterView.OnItemClickListener {

    final BlockadeFragment fragment;

    PkGradeItemClickListener(BlockadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows but the adapter does not, so the header count is
        // subtracted. For example, with one header, tapping position 3 reads adapter item 2.
        SectionProgress item = (SectionProgress) fragment.blockadeAdapter.getItem(
                position - fragment.listView.getHeaderViewsCount());
        HashMap<String, String> map = new HashMap<>();
        map.put("click", item.gradeName);
        AnalyticsHelper.trackEventWithParams("b_pk_grade", map);
        Bundle bundle = new Bundle();
        bundle.putSerializable("grade", item);
        EraSelectFragment eraSelectFragment = (EraSelectFragment) Fragment.instantiate(
                fragment.getActivity(),
                EraSelectFragment.class.getName(),
                bundle);
        fragment.navigateTo(eraSelectFragment);
    }
}
