/*
 * A Runnable that, when run, shows a short toast confirming the school was saved, using the
 * fragment's activity at run time.
 */
package com.cyvorio.rc.modules.profile;

import android.widget.Toast;

class SchoolSavedToast implements Runnable {

    SchoolSavedToast(ProfileEditFragment parent) {
        this.parent = parent;
    }

    final ProfileEditFragment parent;

    @Override
    public void run() {
        Toast.makeText(parent.getActivity(), "学校修改成功", Toast.LENGTH_SHORT).show();
    }
}
