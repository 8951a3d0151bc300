/*
 * Shows a hint layout with two choice buttons and passes the user's pick to an
 * OnBlockChoiceListener supplied by the caller; a shared DidNotOpenClickListener handles the
 * clicks and reads the listener field directly.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;
import android.widget.FrameLayout;

import com.knwbox.rc.stuent.pk.R;

public class DidNotOpenDialog extends BlockDialog {

    /**
     * May stay null; the click listener checks for null before calling it.
     */
    OnBlockChoiceListener listener;

    private View.OnClickListener clickListener = new DidNotOpenClickListener(this);

    @Override
    public View createView() {
        FrameLayout layout = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_didnot_open_block_hint, null);
        layout.findViewById(R.id.wait_amont_btn).setOnClickListener(clickListener);
        layout.findViewById(R.id.at_once_btn).setOnClickListener(clickListener);
        return layout;
    }

    public void setListener(OnBlockChoiceListener l) {
        listener = l;
    }
}
