/*
 * Broadcast receiver for the blockade page that reacts to two actions. A user-info change redraws
 * the avatar and name from the current session user. A mission change asks the fragment to reload
 * data with request id 2. Other actions are ignored.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

class PkUpdateReceiver extends BroadcastReceiver {

    final BlockadeFragment fragment;

    PkUpdateReceiver(BlockadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ActionBroadcaster.ACTION_USER_INFO_CHANGE.equals(action)) {
            UserItem userItem = SessionUtils.getCurrentUser();
            // The image load uses a default head photo resource as its placeholder and fallback
            // image.
            ImageLoader.getInstance().displayImage(userItem.headPhoto, fragment.userIcon,
                    R.drawable.default_student_headphoto,
                    new DisplayOptions());
            fragment.userName.setText(userItem.userName);
        } else if (ActionBroadcaster.ACTION_MISSION_CHANGE.equals(action)) {
            // Id 2 is the same request id that other reload paths in this package pass to
            // loadData, here with no extra arguments.
            fragment.loadData(2, new Object[0]);
        }
    }
}
