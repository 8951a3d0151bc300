/*
 * Opens the matching screen for a tapped fight record in ClassPkListFragment's list. A record with
 * pkResult -1 goes to SelectPartnerFragment with both classes rebuilt from the record. Any other
 * record goes to ClassPkDetailFragment with the record itself.
 */
package com.cyvorio.rc.modules.classfight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.ClassPkRecord;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class PkItemClickListener implements AdapterView.OnItemClickListener {
    final ClassPkListFragment fragment;

    PkItemClickListener(ClassPkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // List positions include the header spacer. With one header, position 3 is adapter item 2,
        // and the spacer at position 0 gives -1.
        int count = position - fragment.historyList.getHeaderViewsCount();
        // Taps on the header, or beyond the adapter's items, are ignored before any tracking.
        if(count < 0 || count >= fragment.adapter.getCount()) return;

        AnalyticsHelper.trackEvent("b_class_fight_list");
        ClassPkRecord info = (ClassPkRecord)fragment.adapter.getItem(count);

        if(info.pkResult == -1) {
            // The own class uses the model ClassInfo, while the opponent uses a different type
            // with the same simple name, hence the fully qualified name below.
            ClassInfo classInfo = new ClassInfo();
            // The numeric id becomes a string by concatenation.
            classInfo.classId = info.classId + "";
            classInfo.className = info.className;
            classInfo.headPhoto = info.headPhoto;
            classInfo.schoolName = info.schoolName;

            com.cyvorio.rc.base.bean.ClassInfo toClassInfo = new com.cyvorio.rc.base.bean.ClassInfo();
            toClassInfo.classId = info.pkClassId + "";
            toClassInfo.className = info.pkClassName;
            toClassInfo.headPhoto = info.pkHeadPhoto;
            toClassInfo.schoolName = info.pkSchoolName;
            // The opponent object's totalTimes carries the record's pkId.
            toClassInfo.totalTimes = info.pkId;
            Bundle bundle = new Bundle();
            bundle.putInt("positive_or_negative", 11);
            bundle.putSerializable("class_info", classInfo);
            bundle.putSerializable("opposite_class_info", toClassInfo);
            SelectPartnerFragment f = (SelectPartnerFragment) SelectPartnerFragment.newFragment(fragment.getActivity(),
                    SelectPartnerFragment.class, bundle);
            fragment.navigateTo(f);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_pkiteminfo", info);
            ClassPkDetailFragment f = (ClassPkDetailFragment) ClassPkDetailFragment.newFragment(
                    fragment.getActivity(), ClassPkDetailFragment.class, bundle);
            fragment.navigateTo(f);
        }
    }
}
