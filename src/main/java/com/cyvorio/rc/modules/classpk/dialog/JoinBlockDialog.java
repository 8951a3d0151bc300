/*
 * Shows the opposing class of a fight notice (photo, class name, school) with close and join
 * buttons, both handled by JoinBlockClickListener, which reads the stored notice when joining.
 * createView must run before setInfo, because setInfo writes into views that createView looks up;
 * the BlockDialog factories call createView before returning the dialog.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkClassNotice;
import com.knwbox.rc.stuent.pk.R;

public class JoinBlockDialog extends BlockDialog {

    /**
     * Last notice applied; package-private so the click listener can read its ids.
     */
    PkClassNotice info;

    private ImageView headImage;
    private TextView classNameText;
    private TextView schoolText;

    private View.OnClickListener clickListener = new JoinBlockClickListener(this);

    public void setInfo(PkClassNotice info) {
        // A null notice is ignored, and passing the same object again does nothing, so the image
        // is not reloaded. Each field is set only when it is non-null, so missing values keep
        // whatever the views already show.
        if (null != info && this.info != info) {
            this.info = info;

            if (null != info.headPhoto) {
                ImageLoader.getInstance().display(info.headPhoto,headImage, R.drawable.default_class_headphoto, new DisplayOptions());
            }
            if (null != info.className) {
                classNameText.setText(info.className);
            }
            if (null != info.schoolName) {
                schoolText.setText(info.schoolName);
            }
        }
    }

    @Override
    public View createView() {
        FrameLayout layout = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_join_block, null);
        layout.findViewById(R.id.dialog_close_btn).setOnClickListener(clickListener);
        layout.findViewById(R.id.join_block_btn).setOnClickListener(clickListener);


        headImage = (ImageView) layout.findViewById(R.id.opposite_class_headphoto_img);
        classNameText = (TextView) layout.findViewById(R.id.opposite_class_name_text);
        schoolText = (TextView) layout.findViewById(R.id.opposite_school_text);

        return layout;
    }
}
