/*
 * A Runnable that, when run, shows a short toast confirming the avatar upload, using the
 * fragment's activity at run time.
 */
package com.cyvorio.rc.modules.profile;

import android.widget.Toast;

class AvatarUploadToast implements Runnable {

    AvatarUploadToast(ProfileEditFragment parent) {
        this.parent = parent;
    }

    final ProfileEditFragment parent;

    @Override
    public void run() {
        Toast.makeText(parent.getActivity(), "头像上传成功", Toast.LENGTH_SHORT).show();
    }
}
