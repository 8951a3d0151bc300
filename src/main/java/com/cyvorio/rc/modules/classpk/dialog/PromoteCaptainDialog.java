/*
 * Shows a promotion notice with a rotating background image and the class name from an
 * OpenClassNotice; the single button closes it through PromoteCaptainClickListener. createView
 * must run before setInfo, because setInfo writes into the class name view that createView looks
 * up.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvorio.rc.base.bean.OpenClassNotice;
import com.knwbox.rc.stuent.pk.R;

public class PromoteCaptainDialog extends BlockDialog {

    private View sunshineImage;
    private TextView classNameText;

    private View.OnClickListener clickListener = new PromoteCaptainClickListener(this);

    private OpenClassNotice info;

    @Override
    public View createView() {
        FrameLayout layout = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_promote_captain, null);
        sunshineImage = (ImageView) layout.findViewById(R.id.dialog_sunshine_img);
        // The linear interpolator keeps the rotation at a constant speed, with no easing at each
        // loop.
        Animation anim = AnimationUtils.loadAnimation(getHostActivity(),R.anim.anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        sunshineImage.startAnimation(anim);

        classNameText = (TextView) layout.findViewById(R.id.classname_text);
        layout.findViewById(R.id.receive_atonce_btn).setOnClickListener(clickListener);
        return layout;
    }

    /**
     * The notice is stored even when it is null. The text is replaced only when both the notice
     * and its className are present, so otherwise the current text stays.
     */
    public void setInfo(OpenClassNotice info) {
        this.info = info;
        if (null != this.info) {
            if (null != this.info.className) {
                classNameText.setText(this.info.className);
            }
        }
    }
}
