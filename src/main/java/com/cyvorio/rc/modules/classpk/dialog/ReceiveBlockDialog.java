/*
 * Shows a fight notice against another class, in one of two looks chosen by the notice's pkResult,
 * with the opponent's photo, name and school and buttons handled by ReceiveBlockClickListener.
 * createView must run before setInfo, because setInfo writes into the views that createView looks
 * up. The click listener then uses queryClassInfo to find our class in the local database, and
 * buildOppositeClassInfo to turn the stored notice into the opponent passed to
 * SelectPartnerFragment.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.service.ServiceLocator;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkResultNotice;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class ReceiveBlockDialog extends BlockDialog {

    private View sunshineImage;
    private ImageView topImage;
    private ImageView titleImage;
    private TextView hintText;

    private ImageView headImage;
    private TextView classNameText;
    private TextView schoolText;


    /**
     * Last notice passed to setInfo, possibly null; package-private because the click listener
     * reads pkClassId from it, and buildOppositeClassInfo copies from it.
     */
    PkResultNotice info;

    private View.OnClickListener clickListener = new ReceiveBlockClickListener(this);

    /**
     * Unlike JoinBlockDialog, this applies the notice again on every call, even for the same
     * object; a null notice is stored but changes no view.
     */
    public void setInfo(PkResultNotice info) {
        this.info = info;
        if (null != this.info) {
            // 0: another class challenged us, otherwise our own challenge is pending
            if (this.info.pkResult == 0) {
                topImage.setImageResource(R.drawable.dialog_top_receive);
                titleImage.setImageResource(R.drawable.dialog_title_receive);
                hintText.setText("有其他班群向你发起了挑战");
            } else {
                topImage.setImageResource(R.drawable.dialog_top_challenge);
                titleImage.setImageResource(R.drawable.dialog_title_challenge);
                hintText.setText("同学们都在等你排兵布阵击败对手");
            }

            // A missing photo, name or school leaves whatever the view already shows, including
            // values from an earlier notice.
            if (null != this.info.headPhoto) {
                ImageLoader.getInstance().display(this.info.headPhoto,headImage, R.drawable.default_class_headphoto, new DisplayOptions());
            }
            if (null != this.info.className) {
                classNameText.setText(this.info.className);
            }
            if (null != this.info.schoolName) {
                schoolText.setText(this.info.schoolName);
            }
        }
    }

    @Override
    public View createView() {
        FrameLayout layout = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_receive_block, null);
        sunshineImage = (ImageView) layout.findViewById(R.id.dialog_sunshine_img);
        Animation anim = AnimationUtils.loadAnimation(getHostActivity(),R.anim.anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        sunshineImage.startAnimation(anim);

        layout.findViewById(R.id.dialog_receive_close).setOnClickListener(clickListener);
        layout.findViewById(R.id.select_partner_to_block).setOnClickListener(clickListener);

        topImage = (ImageView) layout.findViewById(R.id.dialog_top_img);
        titleImage = (ImageView) layout.findViewById(R.id.dialog_title_img);
        hintText = (TextView) layout.findViewById(R.id.dialog_receive_hint);

        headImage = (ImageView) layout.findViewById(R.id.opposite_class_headphoto_img);
        classNameText = (TextView) layout.findViewById(R.id.opposite_class_name_text);
        schoolText = (TextView) layout.findViewById(R.id.opposite_school_text);

        return layout;
    }

    /**
     * Runs a selection on the classid column and returns the first matching row. It returns null
     * when the query gives null or no rows, and ignores any rows after the first.
     */
    ClassInfo queryClassInfo(String classId) {
        HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().get(HomeClassDao.class);
        List<ClassInfo> result = dao.query("classid = ?",new String[]{classId},null);
        if(null != result && !result.isEmpty()){
           return result.get(0);
        }
        return null;
    }

    /**
     * Copies the notice's opposing-class fields into the bean ClassInfo, a different type from the
     * model ClassInfo returned above. pkId is stored in totalTimes, so the receiver finds the
     * fight id there. info is dereferenced directly, so setInfo must have been given a non-null
     * notice first.
     */
    final com.cyvorio.rc.base.bean.ClassInfo buildOppositeClassInfo() {
        com.cyvorio.rc.base.bean.ClassInfo classInfo = new com.cyvorio.rc.base.bean.ClassInfo();
        classInfo.classId = info.classId;
        classInfo.className = info.className;
        classInfo.headPhoto = info.headPhoto;
        classInfo.schoolName = info.schoolName;
        classInfo.totalTimes = info.pkId;
        return classInfo;
    }
}
