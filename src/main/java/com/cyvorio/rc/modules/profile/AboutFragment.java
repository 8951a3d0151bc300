/*
 * Shows an about screen with the app version, and hides a gesture that opens the debug environment
 * page. onCreateView binds the views and routes the phone, email and panel clicks through one
 * shared listener, which dispatches on the view id. Panel taps go to countDebugTap, which uses the
 * lastClickTime and clickCount fields to track how fast the taps come.
 */
package com.cyvorio.rc.modules.profile;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.utils.VersionUtils;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.modules.jsbridge.DebugEnvFragment;
import com.knwbox.rc.stuent.pk.R;

public class AboutFragment extends RequestFragment {

    private TextView versionText;

    private View phoneView;

    private View emailView;

    /**
     * Time of the previous panel tap in milliseconds, compared with the current time by
     * countDebugTap.
     */
    private long lastClickTime;

    /**
     * Running count of quick panel taps; reset to zero after the debug page opens or when a tap
     * comes too late.
     */
    private int clickCount = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        getTitleBar().setTitle("关于速算盒子");

        View contentView = View.inflate(getActivity(), R.layout.layout_about, null);

        versionText = (TextView) contentView.findViewById(R.id.about_version);
        // The version name gets a "V" prefix, so a version name of 1.2.0 shows as V1.2.0.
        versionText.setText("V" + VersionUtils.getVersionName(getActivity()));

        phoneView = contentView.findViewById(R.id.about_phone);
        phoneView.setOnClickListener(clickListener);

        emailView = contentView.findViewById(R.id.about_email);
        emailView.setOnClickListener(clickListener);

        // Only taps on this panel feed the debug tap counter.
        contentView.findViewById(R.id.about_panel).setOnClickListener(clickListener);

        return contentView;
    }

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.about_phone:
                break;
            case R.id.about_email:
                break;
            case R.id.about_panel:
                countDebugTap();
                break;
            }
        }
    };

    /**
     * Five taps on the panel, each within a second of the last, open the debug environment page.
     */
    private void countDebugTap() {
        // The first tap starts the count at 1 without checking the gap, since there is no earlier
        // tap to measure from.
        if (this.clickCount == 0) {
            this.clickCount = 1;
        } else {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                clickCount++;
            } else {
                // A tap 1000 ms or more after the previous one sets the count to 0, not 1, so the
                // tap after it restarts at 1; taps at 0, 300, 600, 900 and 1200 ms count 1 to 5
                // and open the page.
                this.clickCount = 0;
            }
        }
        // Recorded on every tap, including one that resets the count, so the next gap is always
        // measured from this tap.
        lastClickTime = System.currentTimeMillis();
        if (clickCount >= 5) {
            // Cleared before navigating, so coming back to this screen takes a fresh run of five
            // taps.
            clickCount = 0;
            ToastUtils.showToast(getActivity(), "开启Debug模式");
            DebugEnvFragment fragment = (DebugEnvFragment) RequestFragment
                    .newFragment(getActivity(), DebugEnvFragment.class, null);
            this.navigateTo(fragment);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
