/*
 * Item click handler for the class group's student list that maps the clicked row to a PkPlayer
 * and shows a StudentInfoDialog for that student.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.PkPlayer;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.StudentInfoDialog;

class RankItemClickListener implements AdapterView.OnItemClickListener {
    final ClassGroupFragment owner;

    RankItemClickListener(ClassGroupFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        // Positions below the header count are header rows and are ignored; with one header,
        // position 3 maps to adapter item 2.
        if (pos >= owner.studentList.getHeaderViewsCount()) {
            PkPlayer student = (PkPlayer) owner.studentAdapter.getItem(
                    pos - owner.studentList.getHeaderViewsCount());
            // A null item opens no dialog.
            if (student != null) {
                StudentInfoDialog dialog = (StudentInfoDialog) BlockDialog.createWithTouch(
                        owner.getActivity(), StudentInfoDialog.class, 35);
                dialog.showStudentInfo(student);
                dialog.show();
            }
        }
    }
}
