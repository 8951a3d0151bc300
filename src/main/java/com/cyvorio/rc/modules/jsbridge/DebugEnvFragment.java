/*
 * Slideable debug panel that shows a radio group for picking the server environment. When the view
 * is built, the listener is attached first and the saved mode is restored after it. Because
 * check() fires the listener, opening the panel writes the stored mode back and re-applies it to
 * ApiUrls.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.utils.PreferenceHelper;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

/**
 * <p>
 * [服务器环境切换]
 * <p>
 */

public class DebugEnvFragment extends RequestFragment {
    @AttachViewId(R.id.debug_radio_group)
    private RadioGroup debugRadioGroup;

    /**
     * A single listener is created with the fragment and reused for the life of the view.
     */
    private RadioGroup.OnCheckedChangeListener checkListener = new DebugEnvCheckListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        ((InvitePresenter)getPresenter()).getRankPanel().setTitle("Debug模式");
        return View.inflate(getHostActivity(), R.layout.layout_debug, null);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // This must run before applyEnvMode. Otherwise the restoring check() would not reach the
        // listener, and ApiUrls would not be re-applied from the stored value.
        debugRadioGroup.setOnCheckedChangeListener(checkListener);

        applyEnvMode();
    }

    private void applyEnvMode() {
        // If nothing is saved yet, it falls back to the environment ApiUrls is using now, so the
        // button matches the live setting.
        int envMode = PreferenceHelper.getInt("debug_env_mode", ApiUrls.getEnvironment());
        switch (envMode) {
            case 1:
                debugRadioGroup.check(R.id.debug_radio_group_debug);
                break;
            case 2:
                debugRadioGroup.check(R.id.debug_radio_group_preview);
                break;
            case 3:
                debugRadioGroup.check(R.id.debug_radio_group_online);
                break;
            // Any value other than 1 to 3 leaves every button unchecked.
            default:
                break;
        }
    }
}
