/*
 * A Runnable that, when run, shows a short toast saying a change failed, using the fragment's
 * activity at run time.
 */
package com.cyvorio.rc.modules.profile;

import android.widget.Toast;

class ModifyFailedToast implements Runnable {

    ModifyFailedToast(ProfileEditFragment parent) {
        this.parent = parent;
    }

    final ProfileEditFragment parent;

    @Override
    public void run() {
        Toast.makeText(parent.getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
    }
}
