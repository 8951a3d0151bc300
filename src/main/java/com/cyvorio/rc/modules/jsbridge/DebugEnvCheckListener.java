/*
 * Handles the debug screen's radio group and switches the server environment. Each choice is saved
 * under "debug_env_mode" and also applied to ApiUrls right away, so the saved setting and the live
 * one stay in step.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.widget.RadioGroup;

import com.solsabex.framework.utils.PreferenceHelper;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.knwbox.rc.stuent.pk.R;

class DebugEnvCheckListener implements RadioGroup.OnCheckedChangeListener {
    final DebugEnvFragment owner;

    DebugEnvCheckListener(DebugEnvFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outer switch on the group id means this listener does nothing if it is attached to
        // any other RadioGroup.
        switch (group.getId()) {
            case R.id.debug_radio_group:
                switch (checkedId) {
                    case R.id.debug_radio_group_debug:
                        // Modes 1, 2 and 3 stand for debug, preview and online. These are the same
                        // numbers DebugEnvFragment reads back to restore the checked button.
                        PreferenceHelper.putInt("debug_env_mode", 1);
                        ApiUrls.setEnvironment(1);
                        break;
                    case R.id.debug_radio_group_preview:
                        PreferenceHelper.putInt("debug_env_mode", 2);
                        ApiUrls.setEnvironment(2);
                        break;
                    case R.id.debug_radio_group_online:
                        PreferenceHelper.putInt("debug_env_mode", 3);
                        ApiUrls.setEnvironment(3);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
